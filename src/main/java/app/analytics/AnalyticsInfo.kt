/*
 * Holds analytics configuration as one mutable data class with defaults, so callers set only the
 * options they need.
 */
package app.analytics

/**
 * Nullable options default to null, except eventExpiredInDays (7) and startUploadDelayInSecond
 * (0).
 */
data class AnalyticsInfo(
    var debug: Boolean = false,
    var batchLimit: Int? = null,
    var eventExpiredInDays: Int? = 7,
    var persistableLog: Boolean = true,
    var uploadPeriodInSeconds: Long? = null,
    var startUploadDelayInSecond: Long? = 0,
    var eventHandlerCallback: ((code: Int?, info: String?) -> Unit)? = null,
    var isInitPeriodicWork: Boolean = true,
    var uploadEventBaseUrl: String? = null,
    var fgEventPeriodInSeconds: Long? = null,
    var xAppId: String? = null,
    var xDeviceInfo: String? = null,
    var mainProcess: String? = null,
    var isEnableCronet: Boolean? = null,
    var uploadIpAddress: List<String>? = null,
    var dnsMode: Int? = null
)
