package app.analytics

import guru.core.analytics.data.model.GuruAnalyticsAuditSnapshot

/**
 * Process-wide state. Every field starts false, zero or empty until something assigns it.
 */
object AnalyticsAuditState {

    var auditEnabled = false
    var trackingEnabled = false
    var persistable = false
    var eventCount = 0
    var debugEnabled = false
    var crashReporting = false
    var networkReady = false
    var running = false
    var batchSize = 0
    var retryLimit = 0
    var sampleRate = 0
    var queueSize = 0
    var flushIntervalSeconds = 0
    var maxEventsPerBatch = 0
    var auditSnapshotActive = false
    var auditSource = ""
    var cronetEnabled = false
    var cronetUsed = false

    /**
     * Builds a new snapshot from the current values on each call. Arguments are positional, and
     * eventCount comes after auditSnapshotActive, not in declaration order.
     */
    fun getAuditSnapshot(): GuruAnalyticsAuditSnapshot {
        return GuruAnalyticsAuditSnapshot(
            auditEnabled,
            trackingEnabled,
            persistable,
            crashReporting,
            networkReady,
            running,
            batchSize,
            retryLimit,
            sampleRate,
            queueSize,
            flushIntervalSeconds,
            maxEventsPerBatch,
            auditSnapshotActive,
            eventCount,
            auditSource
        )
    }
}
