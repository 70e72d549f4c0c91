/*
 * Declares the analytics operations that AnalyticsSdk forwards to and that AnalyticsImpl supplies.
 * initialize takes every setting as one positional list, so a caller must keep this exact order.
 * AnalyticsSdk.Builder.build passes null for uploadTimeInMillis and phoneNumber.
 */
package base

import android.content.Context
import app.analytics.AnalyticsOptions
import batch.BatchConfig
import java.io.File

/** What the analytics SDK offers; AnalyticsImpl implements it and AnalyticsSdk hands the app's calls to it. */
internal abstract class AnalyticsBase {
    abstract fun isDebug(): Boolean

    abstract fun initialize(
        context: Context,
        batchLimit: Int?,
        uploadPeriodInSecond: Long?,
        startUploadDelayInSecond: Long?,
        eventExpiredInDays: Int?,
        isDebug: Boolean,
        forceDebug: Boolean,
        stateBusCallback: ((Int?, String?) -> Unit)?,
        scheduleUpload: Boolean,
        uploadUrl: String?,
        uploadTimeInMillis: Long?,
        appId: String?,
        deviceInfo: String?,
        phoneNumber: String?,
        enabledCronet: Boolean?,
        uploadIpAddresses: List<String>?,
        dnsMode: Int?,
        guruSdkVersion: String,
    )

    /**
     * Category, label and value sit beside the free-form properties map. AnalyticsSdk.logEvent
     * passes null for the first three and a map with no null values.
     */
    abstract fun trackEvent(
        eventName: String,
        category: String?,
        label: String?,
        value: Number?,
        properties: Map<String, Any>?,
        options: AnalyticsOptions,
    )

    abstract fun setScreen(screenName: String)
    abstract fun setUid(uid: String)
    abstract fun setProperty(key: String, value: String)
    abstract fun setFirebaseId(firebaseId: String)
    abstract fun setAdjustId(adjustId: String)
    abstract fun setAdId(adId: String)
    abstract fun setDeviceId(deviceId: String)
    /**
     * Takes a scene name and reports the outcome as a Boolean, unlike the other setters, which
     * return nothing.
     */
    abstract fun forceUpload(scene: String): Boolean
    abstract fun setEnableUpload(enabled: Boolean)
    abstract fun getBatchConfig(): BatchConfig
    abstract fun getAuditSnapshotJson(): String
    abstract fun exportLogFile(context: Context): File?
}
