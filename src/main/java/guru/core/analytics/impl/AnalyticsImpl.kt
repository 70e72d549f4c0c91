/*
 * Sets up the analytics stack once per process and then validates and forwards events, user
 * properties and identifiers. `initialize` builds the network config, database, upload engine and
 * optional periodic worker, and publishes `STATE_INITIALIZED` on the `StateBus`. Events and
 * properties pass name checks, then go to `EventSink` only while `isMainProcess` holds.
 * `isMainProcess` starts true, so calls made before `initialize` are forwarded too. Upload control
 * and the batch config go through `engine`, which stays null until a main-process `initialize`
 * finishes building it.
 */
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
import analytics.DeviceInfoStore
import analytics.EventInfoStore
import analytics.storage.AnalyticsPrefs
import app.analytics.AnalyticsAuditState
import app.analytics.AnalyticsOptions
import app.engagement.AnchorAt
import app.telemetry.DeviceUtils
import app.telemetry.GsonProvider
import app.telemetry.NameValidator
import base.AnalyticsBase
import batch.BatchConfig
import guru.core.analytics.data.db.GuruAnalyticsDatabase
import guru.core.analytics.data.model.EventItem
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import logging.LogCollector
import network.NetworkConfig
import state.StateBus
import state.StateEvent
import support.CronetSupport
import timber.log.Timber
import util.SystemProperties

internal class AnalyticsImpl : AnalyticsBase() {

    companion object {
        /**
         * 不能用作事件名
         */
        private val reservedEventNames = setOf("test")
        /**
         * Reported in the init log line and as `version_code` in the `STATE_INITIALIZED` payload.
         */
        val sdkVersion = "0.2.1.0"
        /**
         * Lives in the companion, so the log-collecting tree is planted at most once per process,
         * even across several instances.
         */
        val debugInitialized = AtomicBoolean(false)
    }

    private val executor = Executors.newSingleThreadExecutor()

    private val pendingCallbacks = CopyOnWriteArrayList<Any>()
    /**
     * Assigned only near the end of a main-process `initialize`; null before that and in other
     * processes, which the null-safe calls below rely on.
     */
    internal var engine: AnalyticsEngine? = null

    private val initStarted = AtomicBoolean(false)
    /**
     * Starts true and is only set false when `initialize` finds a process name differing from the
     * package name.
     */
    private val isMainProcess = AtomicBoolean(true)

    override fun isDebug(): Boolean {
        return debugMode
    }

    /**
     * Stays false until `initialize` passes the process check; then true if the debug app property
     * matches the package or `isDebug` is passed.
     */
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
        // The flag is set before any other work, so a later call returns here even if this one
        // stopped early for a non-main process or threw on a bad URL.
        if (!initStarted.compareAndSet(false, true)) return

        // Debug is switched on from outside by setting the system property to this app's package
        // name; `forceDebug` turns on log collection without that property.
        val debugAppId = SystemProperties.get("debug.guru.analytics.app") == context.packageName
        if (debugAppId || forceDebug) {
            // log收集
            if (debugInitialized.compareAndSet(false, true)) {
                runCatching {
                    Timber.plant(LogCollector(context, isDebug))
                }
            }
        }

        val processName = DeviceUtils.getProcessName(context)
        // A secondary process leaves `engine` null and `isMainProcess` false, so later event and
        // property calls only log a warning.
        if (processName != context.packageName) {
            isMainProcess.set(false)
            Timber.d("initialize $processName is not main process!")
            return
        }

        AnchorAt.markTime("SDK_INIT")
        isMainProcess.set(true)

        DeviceInfoStore.saveSdkVersion(context, guruSdkVersion)
        EventInfoStore.initialize(context)
        if (null != stateBusCallback) StateBus.get().addListener(stateBusCallback)
        var debugUrl = SystemProperties.get("debug.guru.analytics.url")
        // `debugMode` is set here, so a non-main process never reaches this line and keeps it
        // false.
        debugMode = debugAppId || isDebug
        Timber.d(
                "[${sdkVersion}] $processName initialize batchLimit:$batchLimit"
                        + " uploadPeriodInSecond:$uploadPeriodInSecond startUploadDelayInSecond:$startUploadDelayInSecond"
                        + " eventExpiredInDays:$eventExpiredInDays debug:$debugMode" + " debugUrl:$debugUrl"
                        + " uploadIpAddress:${uploadIpAddresses}" + " dnsMode:${dnsMode}"
                        + " guruSdkVersion:${guruSdkVersion}"
        )

        val appContext = context.applicationContext
        // 初始化事件本地持久层
        GuruAnalyticsDatabase.initialize(appContext)

        // The debug URL property is honoured only when the debug app property also matches.
        // Otherwise `uploadUrl` is used, or the built-in default when that is null. For example,
        // with no matching app and a null `uploadUrl`, the default is used.
        if (!debugAppId || debugUrl.isNullOrEmpty()) {
            debugUrl = uploadUrl ?: "https://upload.example/"
        }

        // 网络设定
        NetworkConfig.setDebug(isDebug)
        // Both headers are added even when `appId` or `deviceInfo` is null; what a null value does
        // is up to `NetworkConfig`.
        NetworkConfig.addHeader("X-APP-ID", appId)
        NetworkConfig.addHeader("X-DEVICE-INFO", deviceInfo)


        // upload ip addresses 白名单表
        NetworkConfig.setUploadIpAddresses(uploadIpAddresses)
        // dns mode 设定
        NetworkConfig.setDnsMode(dnsMode ?: 0)

        // 使用cronet作为upload service
        if (enabledCronet == true) {
            AnalyticsAuditState.cronetEnabled = true
            NetworkConfig.setCronetUpload(true)
            // The callback only reacts to true, and then tags the user with property `guru_anm`
            // and records Cronet use in the audit state.
            CronetSupport.observeCronet(context, true) { c ->
                if (c) {
                    setProperty("guru_anm", "cronet")
                    AnalyticsAuditState.cronetUsed = true
                }
            }
        }
        val uploadBaseUri: Uri?
        var host: String? = ""
        if (!debugUrl.isNullOrBlank()) run {
            uploadBaseUri = runCatching {
                Uri.parse(debugUrl)
            }.getOrNull()
            // An unparsable URL or one whose scheme does not start with "http" aborts
            // initialisation with an exception, after the network config above has already been
            // changed.
            if (uploadBaseUri?.scheme?.startsWith("http") != true) throw IllegalArgumentException("initialize updateEventBaseUrl:$debugUrl incorrect format")
            // The host stays an empty string when no URL is set, so EventSink.initialize receives ""
            // rather than the default, because the elvis fallback only covers null.
            host = uploadBaseUri.host
        } else {
            uploadBaseUri = null
        }
        // 上传的host
        NetworkConfig.setUploadHost(host)
        // `Uri.host` can be null for a URL without an authority, and only in that case does the
        // default apply.
        EventSink.initialize(context, host ?: "https://upload.example/")
        val repository =
                NetworkConfig.buildRepository(context, uploadBaseUri)
        // Event lifetime defaults to 7 days when eventExpiredInDays is null, and is never shorter
        // than 7 days.
        val transformedEventLifeInDays = 7.coerceAtLeast(eventExpiredInDays ?: 7)
        // The defaults are 25 events per batch and a 45-second upload period; the lifetime is the
        // larger of 7 and the input, so 3 becomes 7 and 10 stays 10.
        val engine = AnalyticsEngine(
                context,
                batchLimit ?: 25,
                uploadPeriodInSecond ?: 45L,
                transformedEventLifeInDays,
                repository
        )
        engine.startSession(startUploadDelayInSecond)
        this.engine = engine
        if (scheduleUpload) {
            runCatching {
                schedulePeriodicUpload(context)
            }.onFailure {
                Timber.d("init worker error!")
            }
        }

        // When no URL was set, `uploadBaseUri` is null and Kotlin's nullable `toString()` puts the
        // text "null" into the payload.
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

        if (uploadUrl.isNullOrEmpty()) {
            //keep original.
        } else {
            // Stores `debugUrl`, not `uploadUrl`, so in debug-app mode the debug property URL is
            // what gets persisted.
            AnalyticsPrefs.get(context).uploadEventBaseUrl = debugUrl
        }
        AnalyticsPrefs.get(context).dnsMode = dnsMode ?: 0
        // A null list leaves the saved address list untouched, while the DNS mode is always
        // overwritten, with 0 when absent.
        if (uploadIpAddresses != null) {
            AnalyticsPrefs.get(context).uploadIpAddressList = uploadIpAddresses.joinToString("|")
        }

        AnalyticsAuditState.initialized = true
        AnchorAt.markTime("SDK_INIT_COMPLETED")
    }

    /**
     * Requests a run every 40 minutes within a 15-minute flex window, only on unmetered networks,
     * with linear backoff starting at 10 minutes. `KEEP` leaves an already enqueued
     * "AnalyticsUploader" job unchanged, so repeat calls do not reset its schedule.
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

        val workManager: WorkManager = WorkManager.getInstance(context)
        workManager.enqueueUniquePeriodicWork(
                "AnalyticsUploader",
                ExistingPeriodicWorkPolicy.KEEP,
                uploadWorkRequestBuilder.build()
        )

        Timber.d("initAnalyticsPeriodic completed")
        StateBus.get().publish(
                StateEvent.PERIODIC_WORK_ENQUEUE,
                mapOf("repeatInterval" to "40m", "flexTimeInterval" to "15m")
        )
    }

    /**
     * Names must be 1 to 128 characters, start with an ASCII letter and pass `NameValidator`.
     * "1open" fails the first-letter rule, and "test" passes the format but is rejected as
     * reserved. Accepted events are sent through `deliverEvent`.
     */
    override fun trackEvent(
            eventName: String,
            category: String?,
            label: String?,
            value: Number?,
            properties: Map<String, Any>?,
            options: AnalyticsOptions
    ) {
        // Validate name
        if (eventName.isBlank() || eventName.length > 128 || !NameValidator.isAsciiLetter(eventName[0]) || NameValidator.hasInvalidCharacters(
                        eventName
                )
        ) {
            throw IllegalArgumentException("name$eventName must contain 1 to 128 alphanumeric characters.")
        }

        if (reservedEventNames.contains(eventName)) {
            throw IllegalArgumentException("Event name($eventName) is reserved and cannot be used")
        }

        val event = EventItem(eventName, category, label, value, properties)
        deliverEvent(event, options)
    }

    override fun setScreen(screenName: String) {
        EventInfoStore.setScreen(screenName)

        Timber.d("setScreen:$screenName")
    }

    override fun setUid(uid: String) {
        EventInfoStore.setUid(uid)

        Timber.d("setUid:$uid")
    }

    /**
     * Same rules as event names but capped at 24 characters, so a 25-character key throws before
     * anything is sent.
     */
    override fun setProperty(key: String, value: String) {
        // Validate name
        if (key.isBlank() || key.length > 24 || !NameValidator.isAsciiLetter(key[0]) || NameValidator.hasInvalidCharacters(
                        key
                )
        ) {
            throw IllegalArgumentException("name$key must contain 1 to 24 alphanumeric characters.")
        }

        deliverProperty(key, value)
    }

    /**
     * The identifier setters write straight to `EventInfoStore` with no process check, unlike
     * events and properties.
     */
    override fun setFirebaseId(firebaseId: String) {
        EventInfoStore.setFirebaseId(firebaseId)

        Timber.d("setFirebaseId:$firebaseId")
    }

    override fun setAdjustId(adjustId: String) {
        EventInfoStore.setAdjustId(adjustId)

        Timber.d("setAdjustId:$adjustId")
    }

    override fun setAdId(adId: String) {
        EventInfoStore.setAdId(adId)

        Timber.d("setAdId:$adId")
    }

    override fun setDeviceId(deviceId: String) {
        EventInfoStore.setDeviceId(deviceId)

        Timber.d("setDeviceId:$deviceId")
    }

    /**
     * Returns true only in the main process and after the engine's session has started;
     * `publishScene` runs only in that case because `&&` short-circuits, and its result is
     * ignored.
     */
    override fun forceUpload(scene: String): Boolean {
        if (!isMainProcess.get()) {
            Timber.w("forceUpload($scene) error! not in main process")
            return false
        }
        return engine?.sessionStarted?.get() == true && EventSink.publishScene(scene).let { true }
    }

    /**
     * Before `initialize` the engine is null, so the setting is silently dropped.
     */
    override fun setEnableUpload(enabled: Boolean) {
        if (isMainProcess.get()) {
            engine?.setUploadEnabled(enabled)
        } else {
            Timber.w("setEnableUpload($enabled) error! not in main process")
        }
    }

    /**
     * Only forwards to `EventSink`; batching and upload happen elsewhere.
     */
    fun deliverEvent(
            event: EventItem,
            options: AnalyticsOptions
    ) {
        if (isMainProcess.get()) {
            Timber.tag("GuruAnalytics").d("deliverEvent ${event.eventName}!")
            EventSink.dispatchEvent(event, options)
        } else {
            Timber.w("deliverEvent(${event.eventName}) error! not in main process")
        }
    }

    fun deliverProperty(name: String, value: String) {
        if (isMainProcess.get()) {
            Timber.tag("GuruAnalytics").d("deliverProperty $name = $value")
            // The property is handed over asynchronously, so a caller cannot rely on it being
            // stored when this returns.
            EventSink.setUserPropertyAsync(name, value)
        } else {
            Timber.w("deliverProperty($name=$value) error! not in main process")
        }
    }

    /**
     * Falls back to a fresh default `BatchConfig` when no engine exists, such as before
     * `initialize` or in a secondary process.
     */
    override fun getBatchConfig(): BatchConfig {
        return engine?.batchConfig() ?: BatchConfig()
    }

    override fun getAuditSnapshotJson(): String {
        val snapshot = AnalyticsAuditState.getAuditSnapshot()
        return GsonProvider.gson.toJson(snapshot)
    }

    /**
     * Any exception from creating the collector or exporting turns into a null result instead of
     * propagating.
     */
    override fun exportLogFile(context: Context): File? = runCatching {
        val collector = LogCollector(context)
        collector.export()
    }.getOrNull()

}
