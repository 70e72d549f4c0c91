/*
 * Supplies the Room database for stored events. It builds the SQLite open helper around a single
 * Event table, tracks changes to that table and hands out one EventDaoImpl. Room calls
 * createOpenHelper and createInvalidationTracker while the database is built. On open, the
 * connection is stored and the invalidation tracker is started before any registered callback
 * runs. getDao creates the DAO lazily, once per database object.
 */
package guru.core.analytics.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import event.storage.EventDao;
import event.storage.EventDaoImpl;

/** Written as Room's generated class would be (Room.databaseBuilder finds it by the "_Impl" suffix). */
public final class GuruAnalyticsDatabase_Impl extends GuruAnalyticsDatabase {
  private volatile EventDao _eventDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // The schema version comes from EventDao.DB_VERSION, so the helper and the Migrations list
    // agree on the same number.
    RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(EventDao.DB_VERSION) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // The columns follow the Event constructor: the non-null Kotlin fields (id, priority,
        // status, at, version) are NOT NULL and the nullable ones are not, with id as the primary
        // key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Event` (`id` TEXT NOT NULL, `session` TEXT, `json` TEXT, `ext` TEXT, "
            + "`priority` INTEGER NOT NULL, `status` INTEGER NOT NULL, `at` INTEGER NOT NULL, `event` TEXT, "
            + "`version` INTEGER NOT NULL, PRIMARY KEY(`id`))");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Event`");
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (Callback callback : mCallbacks) callback.onCreate(db);
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        mDatabase = db;
        // Attaches change tracking for Event to this connection before the callbacks receive it.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (Callback callback : mCallbacks) callback.onOpen(db);
        }
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    };
    // RoomOpenHelper takes these two strings as the identity and legacy hashes it compares with
    // those recorded in the database file.
    SupportSQLiteOpenHelper.Callback callback =
        new RoomOpenHelper(config, delegate, "guru-analytics-identity-1", "guru-analytics-legacy-1");
    SupportSQLiteOpenHelper.Configuration sqliteConfig =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build();
    return config.sqliteOpenHelperFactory.create(sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Event is the only table whose changes are reported to observers.
    return new InvalidationTracker(this, "Event");
  }

  @Override
  public void clearAllTables() {
    getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `Event`");
  }

  @Override
  @NonNull
  public EventDao getDao() {
    // Double-checked locking: the volatile field makes a finished DAO visible to other threads,
    // and the second check inside the lock stops two threads from each creating one.
    if (_eventDao == null) {
      synchronized (this) {
        if (_eventDao == null) _eventDao = new EventDaoImpl(this);
      }
    }
    return _eventDao;
  }
}
