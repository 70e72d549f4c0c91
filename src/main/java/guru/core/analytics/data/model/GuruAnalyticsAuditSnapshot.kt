package guru.core.analytics.data.model

/**
 * AnalyticsAuditState's values at one moment, in the order getAuditSnapshot passes them. The field names are
 * the JSON keys that getAuditSnapshot hands to Dart.
 */
data class GuruAnalyticsAuditSnapshot(
    val auditEnabled: Boolean,
    val trackingEnabled: Boolean,
    val persistable: Boolean,
    val crashReporting: Boolean,
    val networkReady: Boolean,
    val running: Boolean,
    val batchSize: Int,
    val retryLimit: Int,
    val sampleRate: Int,
    val queueSize: Int,
    val flushIntervalSeconds: Int,
    val maxEventsPerBatch: Int,
    val auditSnapshotActive: Boolean,
    val eventCount: Int,
    val auditSource: String,
)
