package batch

/** The engine's upload settings: events a batch, seconds between polls, days an event is kept. */
data class BatchConfig(val batchSize: Int = 25, val pollInterval: Long = 45, val retentionDays: Int = 7)
