package guru.core.analytics.impl

import android.Manifest
import android.content.Context
import android.net.Uri
import androidx.annotation.RequiresPermission
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import base.AnalyticsBase
import batch.BatchConfig
import config.AnalyticsConfig
import config.EventOptions
import gm.o_2
import guru.core.analytics.data.db.GuruAnalyticsDatabase
import guru.core.analytics.data.model.EventItem
import identity.Identifiers
import identity.SdkSetup
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import logging.LogCollector
import network.NetworkConfig
import prefs.Prefs
import sn.a_2
import state.StateBus
import state.StateEvent
import support.JsonSupport
import timeline.Timeline
import util.EventNameValidator
import util.Json
import util.ProcessInfo
import util.SystemProperties

internal class AnalyticsImpl : AnalyticsBase() {

    companion object {
        /**
         * 不能用作事件名
         */
        private val reservedEventNames = setOf("test")
        val sdkVersion = "0.2.1.0"
        val debugInitialized = AtomicBoolean(false)
    }

    private val executor = Executors.newSingleThreadExecutor()

    private val pendingCallbacks = CopyOnWriteArrayList<Any>()
    private var engine: AnalyticsEngine? = null

    private val initStarted = AtomicBoolean(false)
    private val isMainProcess = AtomicBoolean(true)

    override fun isDebug(): Boolean {
        return debugMode
    }

    private var debugMode = false

    @RequiresPermission(
        allOf = [
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE
        ]
    )
    override fun initialize(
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
            guruSdkVersion: String
    ) {
        // Only the first call proceeds; the flag is never reset, so a call that returns early
        // (non-main process) or throws still blocks every later initialize on this instance.
        if (!initStarted.compareAndSet(false, true)) return

        val debugAppId = SystemProperties.get("debug.guru.analytics.app") == context.packageName
        if (debugAppId || forceDebug) {
            // log收集
            if (debugInitialized.compareAndSet(false, true)) {
                runCatching {
                    a_2.h(LogCollector(context, isDebug))
                }
            }
        }

        val processName = ProcessInfo.currentProcessName(context)
        // Secondary processes keep isMainProcess false, so every later track, property, upload and
        // enable call on this instance is dropped with a log line instead of delivered.
        if (processName != context.packageName) {
            isMainProcess.set(false)
            a_2.a("initialize $processName is not main process!")
            return
        }

        Timeline.mark("SDK_INIT")
        isMainProcess.set(true)

        SdkSetup.registerSdk(context, guruSdkVersion)
        Identifiers.setup(context)
        if (null != stateBusCallback) StateBus.get().addListener(stateBusCallback)
        var debugUrl = SystemProperties.get("debug.guru.analytics.url")
        debugMode = debugAppId || isDebug
        a_2.a(
                "[${sdkVersion}] $processName initialize batchLimit:$batchLimit"
                        + " uploadPeriodInSecond:$uploadPeriodInSecond startUploadDelayInSecond:$startUploadDelayInSecond"
                        + " eventExpiredInDays:$eventExpiredInDays debug:$debugMode" + " debugUrl:$debugUrl"
                        + " uploadIpAddress:${uploadIpAddresses}" + " dnsMode:${dnsMode}"
                        + " guruSdkVersion:${guruSdkVersion}"
        )

        val appContext = context.applicationContext
        // 初始化事件本地持久层
        GuruAnalyticsDatabase.initialize(appContext)

        // The debug URL from system properties is used only when the app matches the debug
        // package; otherwise uploadUrl wins, falling back to the default endpoint.
        if (!debugAppId || debugUrl.isNullOrEmpty()) {
            debugUrl = uploadUrl ?: "https://upload.example/"
        }

        // 网络设定
        NetworkConfig.setDebug(isDebug)
        NetworkConfig.addHeader("X-APP-ID", appId)
        NetworkConfig.addHeader("X-DEVICE-INFO", deviceInfo)


        // upload ip addresses 白名单表
        NetworkConfig.setUploadIpAddresses(uploadIpAddresses)
        // dns mode 设定
        NetworkConfig.setDnsMode(dnsMode ?: 0)

        // 使用cronet作为upload service
        if (enabledCronet == true) {
            AnalyticsConfig.setCronetEnabled(true)
            NetworkConfig.setCronetUpload(true)
            JsonSupport.observeCronet(context, true) { c ->
                if (c) {
                    setProperty("guru_anm", "cronet")
                    AnalyticsConfig.markCronetUsed(true)
                }
            }
        }
        val uploadBaseUri: Uri?
        var host: String? = ""
        if (!debugUrl.isNullOrBlank()) run {
            uploadBaseUri = runCatching {
                Uri.parse(debugUrl)
            }.getOrNull()
            // A debug URL that parses without an http or https scheme aborts initialization with
            // IllegalArgumentException, after initStarted is already set, so initialize cannot be
            // retried.
            if (uploadBaseUri?.scheme?.startsWith("http") != true) throw IllegalArgumentException("initialize updateEventBaseUrl:$debugUrl incorrect format")
            // The host stays an empty string when no URL is set, so Delivery.setup receives ""
            // rather than the default, because the elvis fallback only covers null.
            host = uploadBaseUri.host
        } else {
            uploadBaseUri = null
        }
        // 上传的host
        NetworkConfig.setUploadHost(host)
        Delivery.setup(context, host ?: "https://upload.example/")
        val uploadConfig =
                NetworkConfig.buildUploadConfig(context, uploadBaseUri)
        // Event lifetime defaults to 7 days when eventExpiredInDays is null; the stored value is
        // whatever o_2.e returns for 7 and the requested days.
        val transformedEventLifeInDays = o_2.e(7, eventExpiredInDays ?: 7)
        // Defaults when arguments are null: batches of 25 events and an upload period of 45
        // seconds.
        val engine = AnalyticsEngine(
                context,
                batchLimit ?: 25,
                uploadPeriodInSecond ?: 45L,
                transformedEventLifeInDays,
                uploadConfig
        )
        engine.setStartUploadDelay(startUploadDelayInSecond)
        this.engine = engine
        // A failure while scheduling the worker is only logged, so initialization still completes
        // without periodic upload.
        if (scheduleUpload) {
            runCatching {
                schedulePeriodicUpload((context))
            }.onFailure {
                a_2.a("init worker error!")
            }
        }

        val values = mapOf(
                "version_code" to sdkVersion,
                "batchLimit" to batchLimit,
                "uploadPeriodInSecond" to uploadPeriodInSecond,
                "startUploadDelayInSecond" to startUploadDelayInSecond,
                "eventExpiredInDays" to eventExpiredInDays,
                "uploadEventBaseUri" to uploadBaseUri.toString(),
                "enabledCronet" to (enabledCronet ?: false),
                "unloadIpAddress" to (uploadIpAddresses?.joinToString(separator = "|") ?: ""),
                "debug" to isDebug,
        )

        StateBus.get().publish(StateEvent.STATE_INITIALIZED, values)

        // The stored URL is the resolved debugUrl, which can differ from uploadUrl when debug
        // overrides apply; nothing is written when uploadUrl is null or empty.
        if (uploadUrl.isNullOrEmpty()) {
            //keep original.
        } else {
            Prefs.get(context).setUploadUrl(debugUrl)
        }
        Prefs.get(context).setDnsMode(dnsMode ?: 0)
        if (uploadIpAddresses != null) {
            Prefs.get(context).setUploadIpAddresses(uploadIpAddresses.joinToString("|"))
        }

        // Marked last, so a throw earlier in initialize leaves the SDK reported as not
        // initialized.
        AnalyticsConfig.setInitialized(true)
        Timeline.mark("SDK_INIT_COMPLETED")
    }

    /**
     * Runs at most every 40 minutes within a 15 minute flex window, only on unmetered networks,
     * retrying linearly from 10 minutes. KEEP keeps an existing "AnalyticsUploader" schedule, so
     * changed intervals or constraints do not apply until that work is cancelled.
     */
    fun schedulePeriodicUpload(context: Context) {
        val uploadWorkRequestBuilder =
                PeriodicWorkRequestBuilder<AnalyticsWorker>(40, TimeUnit.MINUTES, 15, TimeUnit.MINUTES)
        uploadWorkRequestBuilder.setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10L,
                TimeUnit.MINUTES
        )
        uploadWorkRequestBuilder.addTag("AnalyticsUploader")
        uploadWorkRequestBuilder.setConstraints(
                Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.UNMETERED)
                        .build()
        )

        val workManager: WorkManager = WorkManager.getInstance((context))
        workManager.enqueueUniquePeriodicWork(
                "AnalyticsUploader",
                ExistingPeriodicWorkPolicy.KEEP,
                uploadWorkRequestBuilder.build()
        )

        a_2.a("initAnalyticsPeriodic completed")
        StateBus.get().publish(
                StateEvent.PERIODIC_WORK_ENQUEUE,
                mapOf("repeatInterval" to "40m", "flexTimeInterval" to "15m")
        )
    }

    override fun trackEvent(
            eventName: String,
            category: String?,
            label: String?,
            value: Number?,
            properties: Map<String, Any>?,
            options: EventOptions
    ) {
        // Validate name
        if (eventName.isBlank() || eventName.length > 128 || !EventNameValidator.isValidLeadingChar(eventName[0]) || EventNameValidator.containsInvalidCharacters(
                        eventName
                )
        ) {
            throw IllegalArgumentException("name$eventName must contain 1 to 128 alphanumeric characters.")
        }

        // Reserved names are checked after format validation, so "test" passes the format check
        // but still throws here.
        if (reservedEventNames.contains(eventName)) {
            throw IllegalArgumentException("Event name($eventName) is reserved and cannot be used")
        }

        val event = EventItem(eventName, category, label, value, properties)
        deliverEvent2(event, options)
    }

    override fun setScreen(screenName: String) {
        Identifiers.setScreen(screenName)

        a_2.a("setScreen:$screenName")
    }

    override fun setUid(uid: String) {
        Identifiers.setUid(uid)

        a_2.a("setUid:$uid")
    }

    override fun setProperty(key: String, value: String) {
        // Validate name
        if (key.isBlank() || key.length > 24 || !EventNameValidator.isValidLeadingChar(key[0]) || EventNameValidator.containsInvalidCharacters(
                        key
                )
        ) {
            throw java.lang.IllegalArgumentException("name$key must contain 1 to 24 alphanumeric characters.")
        }

        deliverProperty2(key, value)
    }

    override fun setFirebaseId(firebaseId: String) {
        Identifiers.setFirebaseId(firebaseId)

        a_2.a("setFirebaseId:$firebaseId")
    }

    override fun setAdjustId(adjustId: String) {
        Identifiers.setAdjustId(adjustId)

        a_2.a("setAdjustId:$adjustId")
    }

    override fun setAdId(adId: String) {
        Identifiers.setAdId(adId)

        a_2.a("setAdId:$adId")
    }

    override fun setDeviceId(deviceId: String) {
        Identifiers.setDeviceId(deviceId)

        a_2.a("setDeviceId:$deviceId")
    }

    override fun forceUpload2(scene: String): Boolean {
        if (!isMainProcess.get()) {
            a_2.j("forceUpload($scene) error! not in main process")
            return false
        }
        // Returns false without triggering an upload unless the engine exists and its uploading
        // flag is set; the let always yields true, so the result reflects only that flag.
        return engine?.uploadingFlag()?.get() == true && Delivery.forceUpload(scene).let { true }
    }

    override fun setEnableUpload2(enabled: Boolean) {
        if (isMainProcess.get()) {
            engine?.setUploadEnabled(enabled)
        } else {
            a_2.j("setEnableUpload($enabled) error! not in main process")
        }
    }

    fun deliverEvent2(
            event: EventItem,
            batchConfig: EventOptions
    ) {
        if (isMainProcess.get()) {
            a_2.i("GuruAnalytics").a("deliverEvent ${event.eventName}!")
            Delivery.deliverEvent(event, batchConfig)
        } else {
            a_2.j("deliverEvent(${event.eventName}) error! not in main process")
        }
    }

    fun deliverProperty2(name: String, value: String) {
        if (isMainProcess.get()) {
            a_2.i("GuruAnalytics").a("deliverProperty $name = $value")
            Delivery.deliverProperty(name, value)
        } else {
            a_2.j("deliverProperty($name=$value) error! not in main process")
        }
    }

    override fun getBatchConfig(): BatchConfig {
        // Before initialize, or in a secondary process, a default BatchConfig is returned instead
        // of the engine's.
        return engine?.batchConfig() ?: BatchConfig()
    }

    override fun getAuditSnapshotJson(): String {
        val snapshot = AnalyticsConfig.getSnapshot()
        return Json.get().toJson(snapshot)
    }

    /**
     * Any failure while collecting or exporting the log becomes null.
     */
    override fun exportLogFile(context: Context): File? = runCatching {
        val collector = LogCollector(context)
        collector.export()
    }.getOrNull()

}
