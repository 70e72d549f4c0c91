/*
 * Gives the app one entry point to the analytics engine: a lazily created singleton whose calls
 * are passed on to an AnalyticsImpl. Builder gathers settings into an AnalyticsInfo, and build()
 * hands them to impl.initialize on that shared instance, so the engine exists only after build has
 * run. Until then getStatistic reports zero counts. logEvent removes null parameter values before
 * handing the event to trackEvent. The workers reach the engine through instance.impl.
 */
package analytics

import android.content.Context
import app.analytics.AnalyticsInfo
import app.analytics.AnalyticsOptions
import entity.EventStats
import guru.core.analytics.impl.AnalyticsImpl
import java.io.File

/** The analytics SDK as the app calls it: one instance over AnalyticsImpl. */
class AnalyticsSdk private constructor() {
    /**
     * Internal rather than private so that ActiveWorker and AnalyticsWorker can read impl.engine
     * through AnalyticsSdk.instance.
     */
    internal val impl = AnalyticsImpl()

    fun isDebug(): Boolean = impl.isDebug()

    fun setAdId(adId: String) = impl.setAdId(adId)

    fun setAdjustId(adjustId: String) = impl.setAdjustId(adjustId)

    fun setFirebaseId(firebaseId: String) = impl.setFirebaseId(firebaseId)

    fun setDeviceId(deviceId: String) = impl.setDeviceId(deviceId)

    fun setScreen(screen: String) = impl.setScreen(screen)

    fun setUserId(userId: String) = impl.setUid(userId)

    fun setUserProperty(name: String, value: String) = impl.setProperty(name, value)

    fun setEnableUpload(enabled: Boolean) = impl.setEnableUpload(enabled)

    /** Null parameter values are left out. */
    fun logEvent(name: String, parameters: Map<String, Any?>, options: AnalyticsOptions) {
        val params = HashMap<String, Any>()
        // For example, {a=1, b=null} becomes {a=1}, because the impl takes a map of non-null
        // values.
        for ((key, value) in parameters) if (value != null) params[key] = value
        // Category, label and value are passed as null, so only the name and the filtered map
        // carry the event.
        impl.trackEvent(name, null, null, null, params, options)
    }

    fun getAuditSnapshot(): String = impl.getAuditSnapshotJson()

    /** The engine's counts; all 0 before initialize. */
    fun getStatistic(): EventStats = impl.engine?.eventStats ?: EventStats(0, 0, 0)

    fun zipLogs(context: Context): File? = impl.exportLogFile(context)

    /** Collects the settings in an AnalyticsInfo; build() initializes the SDK with them. */
    class Builder(private val context: Context, private val sdkVersion: String) {
        private val info = AnalyticsInfo()

        fun batchLimit(limit: Int?) = apply { info.batchLimit = limit }
        fun uploadPeriodInSeconds(seconds: Long?) = apply { info.uploadPeriodInSeconds = seconds }
        fun delayedInSeconds(seconds: Long?) = apply { info.startUploadDelayInSecond = seconds }
        fun eventExpiredInDays(days: Int?) = apply { info.eventExpiredInDays = days }
        fun appId(appId: String) = apply { info.xAppId = appId }
        fun deviceInfo(deviceInfo: String) = apply { info.xDeviceInfo = deviceInfo }
        fun debug(debug: Boolean) = apply { info.debug = debug }
        fun logEnabled(enabled: Boolean) = apply { info.persistableLog = enabled }
        fun uploadEnabled(enabled: Boolean) = apply { info.isInitPeriodicWork = enabled }
        fun callback(callback: (code: Int, info: String?) -> Unit) =
            apply { info.eventHandlerCallback = { code, text -> callback(code ?: 0, text) } }
        fun baseUrl(url: String?) = apply { info.uploadEventBaseUrl = url }
        fun cronetEnabled(enabled: Boolean) = apply { info.isEnableCronet = enabled }
        fun uploadIpAddress(addresses: List<String>) = apply { info.uploadIpAddress = addresses }
        fun dnsMode(mode: Int) = apply { info.dnsMode = mode }

        // Returns the shared instance rather than a new one, so every Builder configures the same
        // impl.
        fun build(): AnalyticsSdk = instance.also {
            it.impl.initialize(
                context, info.batchLimit, info.uploadPeriodInSeconds, info.startUploadDelayInSecond,
                info.eventExpiredInDays, info.debug, info.persistableLog, info.eventHandlerCallback,
                info.isInitPeriodicWork, info.uploadEventBaseUrl, null, info.xAppId, info.xDeviceInfo, null,
                info.isEnableCronet, info.uploadIpAddress, info.dnsMode, sdkVersion,
            )
        }
    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still create only
         * one AnalyticsSdk.
         */
        val instance: AnalyticsSdk by lazy { AnalyticsSdk() }
    }
}
