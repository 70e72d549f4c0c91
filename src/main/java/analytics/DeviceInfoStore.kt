/*
 * Builds a snapshot map of app and device attributes, stores it in a BehaviorSubject that
 * getDeviceInfo reads, and publishes it on StateBus as INIT_DEVICE_INFO. saveSdkVersion keeps the
 * SDK version in memory and in AnalyticsPrefs, and collectDeviceInfo prefers the in-memory value,
 * falling back to the stored one. Until collectDeviceInfo runs, getDeviceInfo yields the empty
 * default map.
 */
package analytics

import android.content.Context
import android.os.Build
import app.telemetry.DeviceUtils
import analytics.storage.AnalyticsPrefs
import io.reactivex.rxjava3.subjects.BehaviorSubject
import state.StateBus
import state.StateEvent
import timber.log.Timber
import java.util.Locale

/**
 * SDK가 내부적으로 사용하는 Analytic관련 디바이스 정보를 수집하고 관리
 */
internal object DeviceInfoStore {
    private val deviceInfo = BehaviorSubject.createDefault(hashMapOf<String, Any>())

    fun getDeviceInfo(): Map<String, Any> = deviceInfo.value?: hashMapOf()
    private var sdkVersion: String = ""

    fun saveSdkVersion(context: Context, guruSdkVersion: String) {
        this.sdkVersion = guruSdkVersion
        // A failing prefs write is only logged, and the in-memory version set above still applies.
        try {
            AnalyticsPrefs.get(context).guruSdkVersion = guruSdkVersion
        }catch (e: Exception) {
            Timber.tag("DeviceInfoStore").e(e)
        }
    }

    internal fun collectDeviceInfo(context: Context) {
        hashMapOf<String, Any>().apply {
            // Android package identifier
            put("appId", context.packageName)
            put("platform", "ANDROID")
            put("country", Locale.getDefault().country.uppercase())
            put("version", DeviceUtils.getAppVersion(context))
            put("tzOffset", DeviceUtils.getTimezoneOffset())
            put("deviceType", DeviceUtils.getDeviceType(context))
            put("brand", Build.BRAND)
            put("model", Build.MODEL)
            // A null screen size from DeviceUtils is recorded as 0.
            put("screenH", DeviceUtils.getScreenHeight(context) ?: 0)
            put("screenW", DeviceUtils.getScreenWidth(context) ?: 0)
            put("osVersion", Build.VERSION.RELEASE)
            put("language", Locale.getDefault().language)
            put("guruAnalyticsVersion", "v1.1.5")
            put("guruAnalyticsBuildId", "20250315-093727")
            // sdkVersion이 비어 있으면 저장된 값을 사용하고 기억한다
            if(sdkVersion.isBlank()) {
                // When prefs also hold nothing, an empty string is stored and sdkVersion stays
                // blank, so the next collection reads prefs again.
                put(
                    "gurusdkVersion",
                    AnalyticsPrefs.get(context).guruSdkVersion?.also { sdkVersion = it } ?: ""
                )
            } else
                put("gurusdkVersion", sdkVersion)
        }.apply {
            deviceInfo.onNext(this)
            StateBus.get().publish(StateEvent.INIT_DEVICE_INFO, this)
            Timber.tag("DeviceInfoStore").i("DeviceInfo: $this")
        }
    }

}
