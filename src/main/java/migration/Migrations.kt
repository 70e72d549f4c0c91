package migration

import androidx.room.migration.Migration

/** The schema steps up to EventDao.DB_VERSION: the first version needs none. */
object Migrations {
    /**
     * Empty because DB_VERSION is 1, so no upgrade step exists yet.
     */
    fun getMigrations(): Array<Migration> = arrayOf()
}
