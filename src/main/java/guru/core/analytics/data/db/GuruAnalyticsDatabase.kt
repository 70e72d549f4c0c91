/*
 * Room database that stores Event rows and is kept as one instance for the whole process.
 * initialize must run before instance is read, because instance throws while nothing has been
 * built. initialize keeps the application context through a soft reference and builds the database
 * named guru_analytics with the shared migrations and a callback that logs creation and opening.
 * getDao returns the EventDao that handles reads and writes.
 */
package guru.core.analytics.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import event.Event
import event.storage.EventDao
import java.lang.ref.SoftReference
import logging.Logger
import migration.Migrations

@Database(
    entities = [Event::class],
    exportSchema = false,
    version = EventDao.DB_VERSION
)
@TypeConverters(
    StringMapTypeConverters::class,
)
internal abstract class GuruAnalyticsDatabase: RoomDatabase() {

    abstract fun getDao(): EventDao

    companion object {

        @Volatile
        @Suppress("ktlint:standard:property-naming", "ktlint:standard:backing-property-naming")
        private var _instance: GuruAnalyticsDatabase? = null
        private lateinit var appContext: SoftReference<Context>
        /**
         * Throws if initialize never ran or the soft reference has been cleared.
         */
        private val applicationContext get() = appContext.get()!!
        val instance get() = _instance!!

        /**
         * Synchronized together with the null check, so racing first calls build one database and
         * later calls keep the first context.
         */
        @Synchronized
        fun initialize(context: Context) {
            if (_instance == null) {
                appContext = SoftReference(context.applicationContext)
                _instance = buildDatabase()
            }
        }

        private fun buildDatabase(): GuruAnalyticsDatabase =
            Room.databaseBuilder(
                applicationContext,
                GuruAnalyticsDatabase::class.java,
                "guru_analytics"
            )
                .addMigrations(*Migrations.getMigrations())
                .addCallback(DatabaseCallback())
                .build()
    }

    class DatabaseCallback: RoomDatabase.Callback() {

        override fun onCreate(db: SupportSQLiteDatabase) {
            Logger.log("database onCreate")
            super.onCreate(db)
        }

        override fun onOpen(db: SupportSQLiteDatabase) {
            Logger.log("database onOpen")
            super.onOpen(db)
        }

    }
}
