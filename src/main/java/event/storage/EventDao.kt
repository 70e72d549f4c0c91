package event.storage

import analytics.EventInfoStore
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import event.Event

/**
 * The stored events. EventDaoImpl implements the queries; the calls below are the ones the engine makes.
 */
@Dao
abstract class EventDao {
    /**
     * REPLACE means inserting an existing id overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertEvent(event: Event)

    /**
     * Returns the number of rows removed. Events stamped exactly at time are kept.
     */
    @Query("DELETE FROM Event WHERE at < :time")
    abstract fun deleteEventsOlderThan(time: Long): Int

    @Delete
    abstract fun deleteEvents(events: List<Event>)

    @Query("SELECT * FROM Event WHERE status = 0 ORDER BY priority ASC, at ASC LIMIT :limit")
    abstract fun getPendingEvents(limit: Int): List<Event>

    /**
     * In SQL a comparison with NULL is never true. So a null currentSession resets no row, and
     * rows whose session is null are never reset.
     */
    @Query("UPDATE Event SET status = 0 WHERE session != :currentSession")
    abstract fun resetStatusExceptSession(currentSession: String?): Int

    @Query("UPDATE Event SET status = :status, session = :currentSession WHERE id in (:ids)")
    abstract fun updateStatusForIds(status: Int, currentSession: String?, ids: Array<String>)

    /** Deletes the events older than fromTimeMs and frees those an earlier session loaded: (deleted, reset). */
    @Transaction
    open fun deleteOlderAndResetStatus(fromTimeMs: Long): Pair<Int, Int> =
        Pair(deleteEventsOlderThan(fromTimeMs), resetStatusExceptSession(EventInfoStore.getSessionId()))

    /** Loads up to limit pending events and marks them as loaded by this session. */
    @Transaction
    open fun getEventsBatch(limit: Int): List<Event> =
        getPendingEvents(limit).also { updateStatusForIds(1, EventInfoStore.getSessionId(), ids(it)) }

    fun insert(event: Event) = insertEvent(event)

    fun loadEvents(limit: Int): List<Event> = getEventsBatch(limit)

    fun markUploaded(events: List<Event>) = deleteEvents(events)

    /**
     * Puts the events back to pending (status 0) and stamps them with the current session.
     */
    fun resetEvents(events: List<Event>) = updateStatusForIds(0, EventInfoStore.getSessionId(), ids(events))

    fun deleteExpired(timestamp: Long): Pair<Int, Int> = deleteOlderAndResetStatus(timestamp)

    private fun ids(events: List<Event>) = events.map { it.id }.toTypedArray()

    companion object {
        const val DB_VERSION = 1
    }
}
