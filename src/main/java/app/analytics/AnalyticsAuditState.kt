/*
 * Keeps analytics status flags and counters in one process-wide singleton and copies them into a
 * GuruAnalyticsAuditSnapshot on request. The fields are plain unsynchronized vars that other code
 * sets directly, so each snapshot shows whatever values exist when it is built.
 */
package app.analytics

import guru.core.analytics.data.model.GuruAnalyticsAuditSnapshot

object AnalyticsAuditState {

    var initialized = false
    var sessionStarted = false
    var persistable = false
    var eventCount = 0
    var debugEnabled = false
    var dispatcherStarted = false
    var foregroundStarted = false
    var networkAvailable = false
    var eventCountAll = 0
    var eventCountDeleted = 0
    var eventCountUploaded = 0
    var uploadedThisRun = 0
    var deletedThisRun = 0
    var loggedThisRun = 0
    var uploadStarted = false
    var lastLookup = ""
    /**
     * These two flags, like debugEnabled, are not passed into getAuditSnapshot's result.
     */
    var cronetEnabled = false
    var cronetUsed = false

    /**
     * Builds a new snapshot from the current values on each call. Arguments are positional, and
     * eventCount comes after uploadStarted, not in declaration order.
     */
    fun getAuditSnapshot(): GuruAnalyticsAuditSnapshot {
        return GuruAnalyticsAuditSnapshot(
            initialized,
            sessionStarted,
            persistable,
            dispatcherStarted,
            foregroundStarted,
            networkAvailable,
            eventCountAll,
            eventCountDeleted,
            eventCountUploaded,
            uploadedThisRun,
            deletedThisRun,
            loggedThisRun,
            uploadStarted,
            eventCount,
            lastLookup
        )
    }
}
