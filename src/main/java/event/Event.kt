package event

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored event (the Room row): json holds the whole payload object of the event, priority orders uploads
 * (lower first) and status is 0 while pending, 1 once loaded for an upload.
 */
@Entity(tableName = "Event")
class Event(
    @PrimaryKey val id: String,
    val session: String?,
    val json: String?,
    val ext: String?,
    val priority: Int,
    val status: Int,
    val at: Long,
    val event: String?,
    val version: Int = 0,
) {
    /**
     * A null json yields the text null, so the result is still a valid JSON value.
     */
    fun toJson(): String = json ?: "null"
}
