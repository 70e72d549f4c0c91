package entity

/** All-time counts of events logged, deleted as expired and uploaded. */
data class EventStats(val logged: Int, val deleted: Int, val uploaded: Int)
