/*
 * Bridges a Flutter method channel to the native analytics SDK and to Firebase Analytics.
 * onAttachedToEngine stores the application context and registers this object as the channel's
 * handler. onMethodCall then sends each method name to a handler that reads named arguments, fills
 * in defaults for missing ones, forwards them to AnalyticsSdk.instance or FirebaseAnalytics, and
 * answers through the Result. Most handlers reply at once, while the app instance id may be
 * answered later from a Firebase task. SDK status reports travel the other way as
 * onAnalyticsCallback calls posted on the main looper, wired up when initialize builds the SDK.
 */
package analytics.plugin

import analytics.AnalyticsSdk
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.analytics.AnalyticsOptions
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class AnalyticsPlugin : FlutterPlugin, MethodCallHandler {

    /**
     * Caches the Firebase app instance id. A blank value means it has not been fetched yet, so
     * handleGetAppInstanceId keeps asking Firebase until a non-blank id is stored.
     */
    private var appInstanceId: String = ""
    private val executor: Executor = Executors.newFixedThreadPool(1)
    /**
     * Handler bound to the main looper. Replies and invokeMethod calls that start in background
     * callbacks are posted through it so they run on the platform thread, which Flutter channels
     * require.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Assigned in onAttachedToEngine. A handler that reads it before attachment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Context
    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        appContext = flutterPluginBinding.applicationContext
        // The channel name must match the one the Dart side opens, or no calls arrive here.
        channel = MethodChannel(
            flutterPluginBinding.binaryMessenger,
            "flutter.guru.guru_analytics_flutter",
        )
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        Log.d("GuruAnalytics", "onMethodCall ${call.method}")
        // Unknown method names get notImplemented, which surfaces on the Dart side as a
        // MissingPluginException.
        when (call.method) {
            "initialize" -> handleInitialize(call, result)
            "setAdjustId" -> handleSetAdjustId(call, result)
            "setAdId" -> handleSetAdId(call, result)
            "setFirebaseId" -> handleSetFirebaseId(call, result)
            "setDeviceId" -> handleSetDeviceId(call, result)
            "setUid" -> handleSetUid(call, result)
            "setScreen" -> handleSetScreen(call, result)
            "setUserProperty" -> handleSetUserProperty(call, result)
            "setEnableUpload" -> handleSetEnableUpload(call, result)
            "setConsents" -> handleSetConsents(call, result)
            "logEvent" -> handleLogEvent(call, result)
            "getAppInstanceId" -> handleGetAppInstanceId(result)
            "getAuditSnapshot" -> handleGetAuditSnapshot(call, result)
            "getStatistic" -> handleGetStatistic(call, result)
            "zipLogs" -> handleZipLogs(call, result)
            else -> result.notImplemented()
        }
    }

    /**
     * Used as the SDK builder's callback, which may fire off the main thread, so the call to Dart
     * is posted. A null errorInfo is sent as a null map value.
     */
    private fun postAnalyticsCallback(code: Int, errorInfo: String?) {
        mainHandler.post {
            channel.invokeMethod(
                "onAnalyticsCallback",
                mapOf("code" to code, "errorInfo" to errorInfo),
            )
        }
    }

    private fun handleSetAdId(call: MethodCall, result: Result) {
        // A missing adId becomes an empty string and is still forwarded to the SDK.
        val adId: String = call.argument("adId") ?: ""
        AnalyticsSdk.instance.setAdId(adId)
        result.success(true)
    }

    private fun handleSetAdjustId(call: MethodCall, result: Result) {
        val adjustId: String = call.argument("adjustId") ?: ""
        AnalyticsSdk.instance.setAdjustId(adjustId)
        result.success(true)
    }

    private fun getConsentState(call: MethodCall, key: String): FirebaseAnalytics.ConsentStatus {
        // An absent or null flag counts as denied. For example, arguments {ad_storage: true} give
        // GRANTED for ad storage and DENIED for the other three types.
        val granted = call.argument<Boolean>(key) ?: false
        return if (granted) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
    }

    private fun handleSetConsents(call: MethodCall, result: Result) {
        val adStorage = getConsentState(call, "ad_storage")
        val analyticsStorage = getConsentState(call, "analytics_storage")
        val adPersonalization = getConsentState(call, "ad_personalization")
        val adUserData = getConsentState(call, "ad_user_data")
        // All four consent types are set together on every call, so any type the caller omits is
        // reset to DENIED.
        val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(appContext)
        firebaseAnalytics.setConsent(
            mapOf(
                FirebaseAnalytics.ConsentType.AD_STORAGE to adStorage,
                FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to analyticsStorage,
                FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to adPersonalization,
                FirebaseAnalytics.ConsentType.AD_USER_DATA to adUserData,
            ),
        )
        Log.d(
            "GuruAnalytics",
            "callSetConsents " +
                " $adStorage $analyticsStorage $adPersonalization $adUserData",
        )
        result.success(true)
    }

    private fun handleSetEnableUpload(call: MethodCall, result: Result) {
        // A missing flag defaults to true, which turns uploading on.
        val enabledUpload = call.argument<Boolean>("enabledUpload") ?: true
        AnalyticsSdk.instance.setEnableUpload(enabledUpload)
        result.success(true)
    }

    private fun handleSetUserProperty(call: MethodCall, result: Result) {
        val name: String? = call.argument("name")
        val value: String? = call.argument("value")
        // Blank counts as missing. For example, value " " is rejected with PROPERTY_ERROR and the
        // SDK is not touched.
        if (name.isNullOrBlank() || value.isNullOrBlank()) {
            result.error(
                "PROPERTY_ERROR",
                "Property Name or Value is NullOrBlank",
                "Property Name or Value is NullOrBlank",
            )
        } else {
            // Both values are smart-cast to non-null String here by the isNullOrBlank contract.
            AnalyticsSdk.instance.setUserProperty(name, value)
            result.success(true)
        }
    }

    private fun handleSetScreen(call: MethodCall, result: Result) {
        val screen = call.argument<String>("screen") ?: ""
        AnalyticsSdk.instance.setScreen(screen)
        result.success(true)
    }

    private fun handleSetUid(call: MethodCall, result: Result) {
        val uid = call.argument<String>("userId") ?: ""
        AnalyticsSdk.instance.setUserId(uid)
        result.success(true)
    }

    private fun handleSetDeviceId(call: MethodCall, result: Result) {
        val deviceId = call.argument<String>("deviceId") ?: ""
        AnalyticsSdk.instance.setDeviceId(deviceId)
        result.success(true)
    }

    private fun handleSetFirebaseId(call: MethodCall, result: Result) {
        val firebaseId = call.argument<String>("firebaseId") ?: ""
        AnalyticsSdk.instance.setFirebaseId(firebaseId)
        result.success(true)
    }

    private fun handleLogEvent(call: MethodCall, result: Result) {
        val eventName = call.argument<String>("eventName")
        // Only a null name is rejected; an empty string passes through to the SDK.
        if (eventName == null) {
            result.error("PROPERTY_ERROR", "eventName is Empty", "eventName is Empty")
            return
        }
        val argumentsMap = call.argument<Map<String, Any?>>("parameters") ?: emptyMap()
        // only string and numeric values are forwarded
        val parameters = HashMap<String, Any?>()
        // For example, {level: 3, name: "a", won: true, tags: [..], x: null} keeps level and name.
        // Booleans, lists, maps and nulls fail every type check and are dropped silently.
        for (e: Map.Entry<String, Any?> in argumentsMap.entries) {
            val value = e.value
            if (value is String || value is Long || value is Int || value is Double || value is Float) {
                parameters[e.key] = value
            }
        }
        // Events without a priority are logged with priority 10.
        val priority = call.argument<Int>("priority") ?: 10
        AnalyticsSdk.instance.logEvent(eventName, parameters = parameters, options = AnalyticsOptions(priority))
        result.success(true)
    }

    private fun handleInitialize(call: MethodCall, result: Result) {
        // Numeric settings stay null when absent and reach the builder as null. The upload period
        // and the delay are widened to Long there.
        val batchLimit = call.argument<Int?>("batchLimit")
        val uploadPeriodInSeconds = call.argument<Int?>("uploadPeriodInSeconds")
        val delayedInSeconds = call.argument<Int?>("delayedInSeconds")
        val eventExpiredInDays = call.argument<Int?>("eventExpiredInDays")
        val debug = call.argument<Boolean?>("debug") ?: false
        val xAppId = call.argument<String?>("xAppId") ?: ""
        val xDeviceInfo = call.argument<String?>("xDeviceInfo") ?: ""
        val baseUrl = call.argument<String?>("baseUrl")
        val enabledCronet = call.argument<Boolean?>("enabledCronet") ?: false
        val uploadIpAddress = call.argument<List<String>>("uploadIpAddress") ?: emptyList()
        val dnsMode = call.argument<Int?>("dnsMode") ?: 0
        val sdkVersion = call.argument<String?>("guruSdkVersion") ?: ""
        Log.w(
            "GuruAnalyticsPlugin",
            "callInitialize: $sdkVersion $batchLimit $uploadPeriodInSeconds $delayedInSeconds " +
                "$eventExpiredInDays $debug $xAppId $xDeviceInfo $baseUrl $enabledCronet $uploadIpAddress",
        )
        // Upload starts enabled here and can be switched later through setEnableUpload. SDK
        // logging follows the debug flag, and status reports are routed to postAnalyticsCallback.
        AnalyticsSdk.Builder(appContext, sdkVersion)
            .batchLimit(batchLimit)
            .uploadPeriodInSeconds(uploadPeriodInSeconds?.toLong())
            .delayedInSeconds(delayedInSeconds?.toLong())
            .eventExpiredInDays(eventExpiredInDays)
            .appId(xAppId)
            .deviceInfo(xDeviceInfo)
            .debug(debug)
            .logEnabled(debug)
            .uploadEnabled(true)
            .callback { code, errorInfo -> postAnalyticsCallback(code, errorInfo) }
            .baseUrl(baseUrl)
            .cronetEnabled(enabledCronet)
            .uploadIpAddress(uploadIpAddress)
            .dnsMode(dnsMode)
            .build()
        // Success is reported as soon as build returns.
        result.success(true)
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        // Clearing the handler stops the channel from dispatching further calls to this instance.
        channel.setMethodCallHandler(null)
    }

    private fun handleGetAppInstanceId(result: Result) {
        val currentAppInstanceId = appInstanceId
        // Even when the id is already cached, the reply is posted rather than sent directly,
        // matching the asynchronous path below.
        if (!currentAppInstanceId.isBlank()) {
            mainHandler.post {
                result.success(currentAppInstanceId)
            }
        } else {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(appContext)
            firebaseAnalytics.appInstanceId
                .addOnCompleteListener { task: Task<String?> ->
                    if (task.isSuccessful) {
                        // A null task result is stored as empty, so the next request queries
                        // Firebase again.
                        appInstanceId = task.result.orEmpty()
                        mainHandler.post {
                            result.success(appInstanceId)
                        }
                    } else {
                        // The message embeds the exception's toString, or the text null when the
                        // task has no exception.
                        val message = "getAppInstanceId failed![${task.exception?.toString()}]"
                        mainHandler.post {
                            result.error("GET_INSTANCE_ID_FAILED", message, message)
                        }
                    }
                }
        }
    }

    private fun handleGetAuditSnapshot(call: MethodCall, result: Result) {
        // The snapshot is passed to Dart as is, so its type must be one the standard message codec
        // can encode.
        val snapshot = AnalyticsSdk.instance.getAuditSnapshot()
        result.success(snapshot)
    }

    private fun handleGetStatistic(call: MethodCall, result: Result) {
        val statistic = AnalyticsSdk.instance.getStatistic()
        // The statistic object is flattened into a map keyed logged and uploaded.
        result.success(
            mapOf("logged" to statistic.logged, "uploaded" to statistic.uploaded),
        )
    }

    private fun handleZipLogs(call: MethodCall, result: Result) {
        // When the SDK returns no file, Dart receives an empty string instead of a path.
        result.success(AnalyticsSdk.instance.zipLogs(appContext)?.absolutePath ?: "")
    }
}
