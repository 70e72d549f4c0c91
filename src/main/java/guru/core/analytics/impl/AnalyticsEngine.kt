/*
 * Uploads stored analytics events to the repository in batches and keeps counters of logged,
 * uploaded and expired events in preferences and the shared audit state. startSession must run
 * first: it deletes expired events, sends a session_active event at once when online or schedules
 * a WorkManager job otherwise, and after an optional delay starts the polling stream. That stream
 * combines a fixed interval with scene signals from EventSink, and when upload is enabled and the
 * network is up it loads up to 256 events, splits them into batches of batchSize and uploads each
 * batch. Successful batches are marked uploaded; the events of failed batches are passed to
 * resetEvents.
 */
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
import analytics.AnalyticsSdk
import analytics.EventInfoStore
import analytics.storage.AnalyticsPrefs
import app.analytics.AnalyticsAuditState
import app.engagement.AnchorAt
import app.engagement.AppLifecycleMonitor
import batch.BatchConfig
import entity.EventStats
import event.Event
import guru.core.analytics.data.db.GuruAnalyticsDatabase
import guru.core.analytics.data.model.EventItem
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import repository.GuruRepository
import state.StateBus
import state.StateEvent
import timber.log.Timber
import app.telemetry.ClockSync
import app.telemetry.EventPayloadBuilder
import app.telemetry.NetworkMonitor

/**
 * batchSize sets both the size of each upload batch and the fallback load size. pollInterval is
 * the polling period in seconds, after a first delay of 5 seconds. Events older than retentionDays
 * are deleted by validation.
 */
class AnalyticsEngine(
    private val context: Context,
    private val batchSize: Int = 25,
    val pollInterval: Long = 45,
    val retentionDays: Int = 7,
    private val repository: GuruRepository
){
    private val prefs: AnalyticsPrefs by lazy { AnalyticsPrefs.get(context) }
    private val networkMonitor: NetworkMonitor by lazy { NetworkMonitor.getInstance(context) }
    private val sessionTracker = AppLifecycleMonitor(context)
    private var disposables = CompositeDisposable()
    /**
     * Lets startSession run only once per instance, even when called from several threads.
     */
    val sessionStarted = AtomicBoolean(false)
    private var uploadEnabled = true
    /**
     * Set from SystemClock.elapsedRealtime after each successful batch.
     */
    private var lastUploadTime = 0L

    /**
     * Read from prefs on each access, with a missing count reported as 0.
     */
    val eventStats get() = EventStats(
        prefs.eventCountAll?:0,
        prefs.eventCountDeleted?:0,
        prefs.eventCountUploaded?:0)


    /************************************************************************************
     * initiate
     ************************************************************************************/
    companion object {
        // Shared by all instances; SessionActiveCallback sets it after a successful send, and from
        // then on a failed send no longer schedules the worker.
        @Volatile
        private var sessionActiveSent = false
        // Two single-thread schedulers serialize work: this one runs the delayed start and the
        // splitting and uploading of batches, and the other runs database loads, validation and
        // the bookkeeping after each upload.
        private val timerScheduler = Schedulers.from(Executors.newSingleThreadExecutor())
        private val workerScheduler = Schedulers.from(Executors.newSingleThreadExecutor())
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        // region [ Logger ]
        fun setSessionActiveSent(sent: Boolean){ sessionActiveSent = sent}

        // Priority 10000 lies above Android's standard log levels, so these lines fall outside the
        // usual level filters.
        fun logEntity(entity: Event) = Timber.log(10000, "[${dateFormat.format(entity.at)}] ${entity.event} ${entity.json}")
        fun logDebug(message: String, vararg args: Any) = if(AnalyticsSdk.instance.isDebug().not()) Unit else Timber.tag("UploadEvents").d(message,args)
        fun logWarning(message: String, vararg args: Any) = if(AnalyticsSdk.instance.isDebug().not()) Unit else Timber.tag("UploadEvents").i(message, args)
        //endregion
    }

    /************************************************************************************
     * publish
     ************************************************************************************/
    internal fun dispatchActiveWorker(){
        Timber.i("dispatchActiveWorker...")
        // The worker runs only while a network connection is available.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // First attempt after 5 seconds; a retry waits one more minute per attempt.
        val request = OneTimeWorkRequest.Builder(ActiveWorker::class.java)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 1, TimeUnit.MINUTES)
            .addTag("SessionActive")
            .setConstraints(constraints)
            .setInitialDelay(5, TimeUnit.SECONDS)
            .build()

        // A failure to enqueue, for example when WorkManager is not initialized, is only logged.
        try {
            // With KEEP a pending SessionActive job is left in place and the new request is
            // dropped, so repeated offline starts queue a single job.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    "SessionActive",
                    ExistingWorkPolicy.KEEP,
                    request
                )
        }catch (e: Throwable){
            Timber.tag("EventEngine")
                .i("dispatchActiveWorker error: $e")
        }
    }

    /** The session_active upload, as ActiveWorker sends it too; success stops the fallback to the worker. */
    internal fun sessionActive(): Single<Boolean> {
        // Missing ids are sent as empty strings.
        val map = mapOf("uploaded" to AnalyticsAuditState.eventCountUploaded,
            "total" to AnalyticsAuditState.eventCountAll,
            "uid" to (EventInfoStore.getId("uid")?:""),
            "fid" to (EventInfoStore.getId("firebaseId")?:""),
            "method" to "start",
            "server" to AnalyticsAuditState.lastLookup
        )
        val savedEntity = EventInfoStore.buildEvent( EventItem("session_active", "success", params = map), 5)

        // upload to server
        val payload = EventPayloadBuilder.buildPayload(listOf(savedEntity))
        // Upload errors reach the caller; only a success runs SessionActiveCallback.
        return repository.upload(payload)
            .map({ true })
            .doOnSuccess(SessionActiveCallback(savedEntity))
    }

    /**
     * Fire-and-forget on the io scheduler. onErrorReturn turns every failure into false, so the
     * subscription, which has no error handler, never receives an error.
     */
    private fun sendSessionActive() {
        sessionActive()
            .onErrorReturn({
                Timber.i("active error! $it")
                StateBus.get()
                    .publish(StateEvent.ERROR_SESSION_START_ERROR, it.message)
                // Falls back to the worker only until a session-active send has succeeded once,
                // because SessionActiveCallback sets sessionActiveSent to true.
                if (sessionActiveSent.not()) dispatchActiveWorker()
                false
            })
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    private fun pollEvents() {
        logDebug("pollEvents()!! $pollInterval $batchSize")

        // combineLatest emits only after both sources have emitted once, so no upload check
        // happens before EventSink.observeScenes produces its first scene; after that each tick or
        // scene triggers a check.
        disposables.add(
            Flowable.combineLatest(
                Flowable.interval(5, pollInterval, TimeUnit.SECONDS).onBackpressureDrop(),
                EventSink.observeScenes().map({ scene->
                    logDebug("Force Trigger: $scene")
                }),
                { _: Long, _: Unit ->
                    val network = try { networkMonitor.isOnline() } catch (e: Throwable) {
                        logWarning("networkAvailable error: $e")
                        AnalyticsAuditState.networkAvailable
                    }
                    AnalyticsAuditState.networkAvailable = network
                    // Ratio of events uploaded to events logged in this run, for example 30 / 50 = 0.6.
                    val uploadedRatio = AnalyticsAuditState.uploadedThisRun.toFloat() / AnalyticsAuditState.loggedThisRun
                    // ignoreAvailable only appears in the log; the result is uploadEnabled &&
                    // network. When loggedThisRun is 0 the ratio is NaN or Infinity, and neither
                    // is below 0.6.
                    val ignoreAvailable = !AnalyticsAuditState.uploadStarted && uploadedRatio < 0.6
                    logDebug("enableUpload:$uploadEnabled && (network:$network || ignoreAvailable: (${ignoreAvailable})[uploaded(${AnalyticsAuditState.eventCountUploaded}) / total(${AnalyticsAuditState.eventCountAll}) = $uploadedRatio])")
                    uploadEnabled && network
                }
            )
                .filter { shouldUpload -> shouldUpload }
                .flatMap { uploadEvents(256) }
                .subscribe()
        )
    }

    /**
     * Failures already become (-1, -1) in validateEventsObservable, so the error branch logs only
     * what slips past that.
     */
    private fun subscribeValidation() {
        disposables.add(validateEventsObservable()
            .subscribe({ result->
                Timber.d("validateEvents deleted:${result.first} reset:${result.second}")
            }, {
                Timber.e(it)
            }))
    }

    fun batchConfig() = BatchConfig(batchSize, pollInterval, retentionDays)

    /**
     * The flag is read on the next poll trigger, so uploads already running finish.
     */
    fun setUploadEnabled(enable: Boolean) {
        uploadEnabled = enable
        StateBus.get()
            .publish(StateEvent.ENABLE_UPLOAD, mapOf("enable" to enable))
    }

    private fun splitIntoBatches(list: List<Event>): Flowable<List<Event>> {
        val totalSize = list.size
        // For example 60 events with batchSize 25 give ceil(2.4) = 3 batches: [0,25), [25,50) and
        // [50,60). An empty list gives no batches.
        val batchCount = Math.ceil(totalSize.toDouble() / batchSize).toInt()
        return (0 until batchCount).map { i ->
            val start = i * batchSize
            val end = totalSize.coerceAtMost((i + 1) * batchSize)
            list.subList(start, end)
        }.let { Flowable.fromIterable(it) }
    }

    /**
     * A null delay starts the upload work at once.
     */
    fun startSession(delayInSecond: Long?) {
        if (sessionStarted.compareAndSet(false, true).not()) return
        AnchorAt.markTime("SESSION_START")
        subscribeValidation()
        // The monitor is bound before its first isOnline call.
        networkMonitor.bind()
        sessionTracker.start()
        // If isOnline throws, neither the send nor the worker runs; the error is only logged.
        try {
            if (networkMonitor.isOnline()) {
                sendSessionActive()
                logDebug("[1] session started!")
            } else {
                dispatchActiveWorker()
                logDebug("dispatchActiveWorker!")
            }
        }catch (e: Throwable){
            logDebug("session started error!")
        }
        // Starts the event dispatcher and polling on timerScheduler once the delay has passed.
        timerScheduler.scheduleDirect({
            EventSink.startDispatcherAsync()
            startWork()
            StateBus.get()
                .publish(StateEvent.STATE_START_WORK, mapOf("startUploadDelayInSecond" to delayInSecond))
        }, delayInSecond?:0L, TimeUnit.SECONDS)
        // Set at once, before the delayed work has started.
        AnalyticsAuditState.sessionStarted = true
    }
    private fun startWork(){
        Timber.d("startWork")
        pollEvents()
        Timber.d("UploadEventDaemon started!!")
    }

    /************************************************************************************
     * upload
     ************************************************************************************/
    fun uploadEvents(batchSize: Int): Flowable<List<Event>> {
        val dao = GuruAnalyticsDatabase.instance.getDao()
        // Marked as soon as any load is requested.
        AnalyticsAuditState.uploadStarted = true
        logDebug("uploadEvents: $batchSize")
        return Flowable.just(batchSize)
            .map({ dao.loadEvents(it) })
            .onErrorReturn({ error ->
                try {
                    dao.loadEvents(this.batchSize)
                } catch (e: Throwable) {
                    StateBus.get()
                        .publish(StateEvent.ERROR_LOAD_MARK, error.message)
                    emptyList()
                }
            })
            .filter({it.isNotEmpty()})
            .subscribeOn(workerScheduler)
            .observeOn(timerScheduler)
            .concatMap(::splitIntoBatches)
            .flatMapSingle({ uploadBatch(it) })
            .filter({ it.isNotEmpty() })
            .doOnNext({
                dao.markUploaded(it)
                if(AnalyticsSdk.instance.isDebug()) it.forEach { event -> logEntity(event) }
            })
    }

    private fun uploadBatch(events: List<Event>): Single<List<Event>> {
        val payload = EventPayloadBuilder.buildPayload(events)
        return repository.upload(payload)
            .map({ true })
            .observeOn(workerScheduler)
            .doOnSuccess {
                // Running total kept in prefs, for example 100 stored + 25 sent = 125, and
                // mirrored into the audit state.
                val saved = (prefs.eventCountUploaded?:0) + events.size
                prefs.eventCountUploaded = saved
                AnalyticsAuditState.eventCountUploaded = saved
                AnalyticsAuditState.uploadedThisRun = AnalyticsAuditState.uploadedThisRun + events.size
                val map = mapOf("count" to events.size,
                    "eventNames" to events.joinToString(",") { it.event.orEmpty() },
                    "allUploadedCount" to prefs.eventCountUploaded)

                logDebug("uploadEvents success: $map")
                StateBus.get()
                    .publish(StateEvent.UPLOAD_SUCCESS, map)
                lastUploadTime = SystemClock.elapsedRealtime()
            }
            .onErrorReturn({
                // On failure the batch's events go to resetEvents and the error becomes false, so
                // the stream goes on with the next batch.
                GuruAnalyticsDatabase.instance.getDao().resetEvents(events)
                StateBus.get()
                    .publish(StateEvent.UPLOAD_FAIL, it.message)
                false
            })
            .map { if (it) events else emptyList() }
    }

    /**
     * Deletion runs on workerScheduler; any error publishes ERROR_DELETE_EXPIRED and yields (-1,
     * -1).
     */
    fun validateEventsObservable(): Single<Pair<Int, Int>> =
        Single.create<Pair<Int, Int>> { emitter -> validateEvents(emitter) }
            .subscribeOn(workerScheduler)
            .onErrorReturn({
                StateBus.get()
                    .publish(StateEvent.ERROR_DELETE_EXPIRED, it.message)
                Pair(-1, -1)
            })

    private fun validateEvents(emitter: SingleEmitter<Pair<Int, Int>>) {
        val now = ClockSync.now()
        // With retentionDays 7 the cutoff is now − 7 × 86,400,000 = now − 604,800,000 ms; Int
        // times Long is computed as Long.
        val expiryTimestamp = now - retentionDays * DateUtils.DAY_IN_MILLIS
        Timber.d("validateEvents $now $expiryTimestamp $retentionDays")
        val pair = GuruAnalyticsDatabase.instance.getDao().deleteExpired(expiryTimestamp)
        // pair.first is the deleted count; counters and DELETE_EXPIRED are updated only when
        // something was deleted.
        if(pair.first > 0) {
            val saved = (prefs.eventCountDeleted ?: 0) + pair.first
            prefs.eventCountDeleted = saved
            AnalyticsAuditState.eventCountDeleted = saved
            AnalyticsAuditState.deletedThisRun = AnalyticsAuditState.deletedThisRun + pair.first
            val map = mapOf("expiredCount" to pair.first,
                "allDeleteCount" to prefs.eventCountDeleted)
            StateBus.get()
                .publish(StateEvent.DELETE_EXPIRED, map)
        }
        // The pair is emitted even when nothing was deleted.
        emitter.onSuccess(pair)
    }
}
