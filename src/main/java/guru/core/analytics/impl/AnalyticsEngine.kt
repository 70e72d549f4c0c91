package guru.core.analytics.impl

import android.content.Context
import android.os.SystemClock
import android.text.format.DateUtils
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import analytics.EventInfoStore
import app.analytics.AnalyticsAuditState
import app.engagement.AnchorTimer
import app.engagement.AppLifecycleMonitor
import entity.Event
import entity.EventStats
import guru.core.analytics.data.db.GuruAnalyticsDatabase
import guru.core.analytics.data.model.EventItem
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import report.Analytics
import report.AnalyticsEvent
import repository.GuruRepository
import sdk.GuruAnalytics
import storage.AnalyticsPrefs
import app.telemetry.ClockSync
import app.telemetry.EventPayloadBuilder
import app.telemetry.NetworkMonitor

class AnalyticsEngine(
    private val context: Context,
    private val batchSize: Int = 25,
    val pollInterval: Long = 45,
    val retentionDays: Int = 7,
    private val repository: GuruRepository
){
    private val sessionStore: AnalyticsPrefs by lazy { AnalyticsPrefs.getInstance(context) }
    private val analyticsStore: NetworkMonitor by lazy { NetworkMonitor.getInstance(context) }
    private val sessionTracker = AppLifecycleMonitor(context)
    private var disposables = nk.b()
    val sessionStarted = AtomicBoolean(false)
    private var uploadEnabled = true
    private var lastUploadTime = 0L

    /**
     * Counts missing from prefs are read as 0.
     */
    val eventStats get() = EventStats(
        sessionStore.eventCountAll2?:0,
        sessionStore.eventCountDeleted2?:0,
        sessionStore.eventCountUploaded2?:0)


    /************************************************************************************
     * initiate
     ************************************************************************************/
    companion object {
        // Written from the upload success callback and read in the error path, possibly on
        // different threads.
        @Volatile
        private var dispatchStarted = false
        // Each executor is single-threaded, so work on each scheduler runs one task at a time, in
        // order.
        private val timerScheduler = hl.a_2.b(Executors.newSingleThreadExecutor())
        private val workerScheduler = hl.a_2.b(Executors.newSingleThreadExecutor())
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        // region [ Logger ]
        fun setEnabled(enable: Boolean){ dispatchStarted = enable}

        fun logEntity(entity: Event) = sn.a_2.g(10000, "[${dateFormat.format(entity.timestamp)}] ${entity.eventName} ${entity.payload}")
        fun logDebug(message: String, vararg args: Any) = if(GuruAnalytics.getInstance().isDebug().not()) Unit else sn.a_2.i("UploadEvents").a(message,args)
        fun logWarning(message: String, vararg args: Any) = if(GuruAnalytics.getInstance().isDebug().not()) Unit else sn.a_2.i("UploadEvents").i(message, args)
        //endregion
    }

    /************************************************************************************
     * publish
     ************************************************************************************/
    internal fun dispatchActiveWorker(){
        sn.a_2.c("dispatchActiveWorker...")
        // The worker only runs once a connected network is available.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // Linear backoff from 1 minute spaces retries at 1, 2, 3... minutes.
        val request = OneTimeWorkRequest.Builder(ActiveWorker::class.java)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 1, TimeUnit.MINUTES)
            .a("SessionActive")
            .setConstraints(constraints)
            .l(5, TimeUnit.SECONDS)
            .build()

        try {
            // The unique name "SessionActive" with KEEP means a request already pending under that
            // name is kept, so repeated failures don't stack workers. Errors are logged, not
            // rethrown.
            WorkManager.getInstance(context)
                .e(
                    "SessionActive",
                    ExistingWorkPolicy.KEEP,
                    request
                )
        }catch (e: Throwable){
            sn.a_2.i("EventEngine")
                .i("dispatchActiveWorker error: $e")
        }
    }

    private fun sendSessionActive() {
        val map = mapOf("uploaded" to AnalyticsAuditState.sampleRate,
            "total" to AnalyticsAuditState.batchSize,
            "uid" to (EventInfoStore.getId("uid")?:""),
            "fid" to (EventInfoStore.getId("firebaseId")?:""),
            "method" to "start",
            "server" to AnalyticsAuditState.auditSource
        )
        val savedEntity = EventInfoStore.buildEvent( EventItem("session_active", "success", map = map), 5)

        // upload to server
        val payload = EventPayloadBuilder.buildPayload(listOf(savedEntity))
        repository.upload(payload)
            .j({ true })
            .f(SessionActiveCallback(savedEntity))
            .l({
                sn.a_2.c("active error! $it")
                Analytics.getInstance()
                    .logError(AnalyticsEvent.ERROR_SESSION_START_ERROR, it.message)
                // Falls back to the worker only until a session-active send has succeeded once,
                // because SessionActiveCallback sets dispatchStarted to true.
                if (dispatchStarted.not()) dispatchActiveWorker()
                false
            })
            .p(hl.a_2.c())
            .m()
    }

    private fun pollEvents() {
        logDebug("pollEvents()!! $pollInterval $batchSize")

        disposables.b(
            mk.f_2.c(
                mk.f_2.q(5, pollInterval, TimeUnit.SECONDS).y(),
                EventSink.observeScenes().t({ scene->
                    logDebug("Force Trigger: $scene")
                }),
                { _: Long, _: Unit ->
                    val network = try { analyticsStore.isOnline() } catch (e: Throwable) {
                        logWarning("networkAvailable error: $e")
                        AnalyticsAuditState.isRunning
                    }
                    // Stores this tick's network result, which becomes the fallback for the next
                    // tick whose check throws.
                    AnalyticsAuditState.setRunning(network)
                    // Ratio of queue size to max batch size, for example 30 / 50 = 0.6.
                    val initSampleRate = AnalyticsAuditState.queueSize.toFloat() / AnalyticsAuditState.maxEventsPerBatch
                    val ignoreAvailable = !AnalyticsAuditState.isAuditSnapshotActive && initSampleRate < 0.6
                    logDebug("enableUpload:$uploadEnabled && (network:$network || ignoreAvailable: (${ignoreAvailable})[uploaded(${AnalyticsAuditState.sampleRate}) / total(${AnalyticsAuditState.batchSize}) = $initSampleRate])")
                    // Only this expression decides whether this tick uploads.
                    uploadEnabled && network
                }
            )
                .k { shouldUpload -> shouldUpload }
                .l { uploadEvents(256) }
                .D()
        )
    }

    private fun subscribeValidation() {
        disposables.b(validateEventsObservable()
            .n({ result->
                sn.a_2.a("validateEvents deleted:${result.first} reset:${result.second}")
            }, {
                sn.a_2.d(it)
            }))
    }

    fun setUploadEnabled(enable: Boolean) {
        uploadEnabled = enable
        Analytics.getInstance()
            .logEvent(AnalyticsEvent.ENABLE_UPLOAD, mapOf("enable" to enable))
    }

    private fun splitIntoBatches(list: List<Event>): mk.f_2<List<Event>> {
        val totalSize = list.size
        // Rounds up so a partial tail becomes its own batch: 60 events with batchSize 25 give 3
        // batches (0-25, 25-50, 50-60). An empty list gives 0 batches.
        val batchCount = Math.ceil(totalSize.toDouble() / batchSize).toInt()
        return (0 until batchCount).map { i ->
            val start = i * batchSize
            // Caps the last slice at the list size so subList stays in range.
            val end = totalSize.coerceAtMost((i + 1) * batchSize)
            list.subList(start, end)
        }.let { mk.f_2.p(it) }
    }

    fun startSession(delayInSecond: Long?) {
        if (sessionStarted.compareAndSet(false, true).not()) return
        // Only the first call gets past the compareAndSet; later calls return here, so validation,
        // polling and the delayed start never run twice.
        AnchorTimer.markTime("SESSION_START")
        subscribeValidation()
        analyticsStore.bind()
        sessionTracker.start()
        try {
            // When online, the event is sent right away; otherwise it is handed to the
            // network-constrained worker.
            if (analyticsStore.isOnline()) {
                sendSessionActive()
                logDebug("[1] session started!")
            } else {
                dispatchActiveWorker()
                logDebug("dispatchActiveWorker!")
            }
        }catch (e: Throwable){
            logDebug("session started error!")
        }
        // A null delay means the start runs without waiting.
        timerScheduler.e({
            EventSink.startDispatcherAsync()
            startWork()
            Analytics.getInstance()
                .logEvent(AnalyticsEvent.STATE_START_WORK, mapOf("startUploadDelayInSecond" to delayInSecond))
        }, delayInSecond?:0L, TimeUnit.SECONDS)
        AnalyticsAuditState.setTrackingEnabled(true)
    }
    private fun startWork(){
        sn.a_2.a("startWork")
        pollEvents()
        sn.a_2.a("UploadEventDaemon started!!")
    }

    /************************************************************************************
     * upload
     ************************************************************************************/
    fun uploadEvents(batchSize: Int): mk.f_2<List<Event>> {
        val dao = GuruAnalyticsDatabase.getInstance().dao
        AnalyticsAuditState.setAuditSnapshotActive(true)
        logDebug("uploadEvents: $batchSize")
        return mk.f_2.s(batchSize)
            .t({ dao.loadEvents(it) })
            .A({ error ->
                try {
                    // If loading with the requested size fails, loading is retried with the
                    // constructor's batchSize. If that also fails, the first error is logged and
                    // an empty list is returned.
                    dao.loadEvents(this.batchSize)
                } catch (e: Throwable) {
                    Analytics.getInstance()
                        .logError(AnalyticsEvent.ERROR_LOAD_MARK, error.message)
                    emptyList()
                }
            })
            .k({it.isNotEmpty()})
            .J(workerScheduler)
            .u(timerScheduler)
            .f(::splitIntoBatches)
            .n({ uploadBatch(it) })
            .k({ it.isNotEmpty() })
            .i({
                // Only events returned by uploadBatch are marked. A failed batch yields an empty
                // list and its events are reset instead.
                dao.markUploaded(it)
                if(GuruAnalytics.getInstance().isDebug()) it.forEach { event -> logEntity(event) }
            })
    }

    private fun uploadBatch(events: List<Event>): mk.v_2<List<Event>> {
        val payload = EventPayloadBuilder.buildPayload(events)
        return repository.upload(payload)
            .j({ true })
            .k(workerScheduler)
            .f {
                // Running total kept in prefs, for example 100 stored + 25 sent = 125, and
                // mirrored into the audit sample rate.
                val saved = (sessionStore.eventCountUploaded2?:0) + events.size
                sessionStore.setEventCountUploaded(saved)
                AnalyticsAuditState.setSampleRate(saved)
                AnalyticsAuditState.setQueueSize(AnalyticsAuditState.queueSize + events.size)
                val map = mapOf("count" to events.size,
                    "eventNames" to events.joinToString(",") { it.eventName },
                    "allUploadedCount" to sessionStore.eventCountUploaded2)

                logDebug("uploadEvents success: $map")
                Analytics.getInstance()
                    .logEvent(AnalyticsEvent.UPLOAD_SUCCESS, map)
                // elapsedRealtime is monotonic, so wall-clock changes don't affect this timestamp.
                lastUploadTime = SystemClock.elapsedRealtime()
            }
            .l({
                // Failed events are reset so a later poll can load them again.
                GuruAnalyticsDatabase.getInstance().dao.resetEvents(events)
                Analytics.getInstance()
                    .logError(AnalyticsEvent.UPLOAD_FAIL, it.message)
                false
            })
            .j { if (it) events else emptyList() }
    }

    fun validateEventsObservable(): mk.v_2<Pair<Int, Int>> =
        mk.v_2.e<Pair<Int, Int>> { emitter -> validateEvents(emitter) }
            .p(workerScheduler)
            .l({
                Analytics.getInstance()
                    .logError(AnalyticsEvent.ERROR_DELETE_EXPIRED, it.message)
                // Errors become the pair (-1, -1) rather than an error signal.
                Pair(-1, -1)
            })

    private fun validateEvents(emitter: mk.w_2<Pair<Int, Int>>) {
        val now = ClockSync.now()
        // With retentionDays 7, the cutoff is now minus 604,800,000 ms. The Int times Long product
        // is computed as Long.
        val expiryTimestamp = now - retentionDays * DateUtils.DAY_IN_MILLIS
        sn.a_2.a("validateEvents $now $expiryTimestamp $retentionDays")
        val pair = GuruAnalyticsDatabase.getInstance().dao.deleteExpired(expiryTimestamp)
        // Counters and the event are only updated when something was actually deleted.
        if(pair.first > 0) {
            val saved = (sessionStore.eventCountDeleted2 ?: 0) + pair.first
            sessionStore.setEventCountDeleted(saved)
            AnalyticsAuditState.setRetryLimit(saved)
            AnalyticsAuditState.setFlushIntervalSeconds(AnalyticsAuditState.flushIntervalSeconds + pair.first)
            val map = mapOf("expiredCount" to pair.first,
                "allDeleteCount" to sessionStore.eventCountDeleted2)
            Analytics.getInstance()
                .logEvent(AnalyticsEvent.DELETE_EXPIRED, map)
        }
        emitter.onSuccess(pair)
    }
}
