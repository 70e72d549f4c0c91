/*
 * Collects analytics events and persists each one to the database once the dispatcher has started,
 * holding earlier events in a queue until then, and emits scene strings that ask for a forced
 * upload. initialize must run first, because it sets the lateinit prefs and network monitor that
 * the session, count and first-open logic read. The async entry points all submit to one
 * single-thread executor, so initialization, start, events and user properties run one at a time
 * in submission order. startDispatcher stores the session, first-open and init-complete events,
 * then drains the queued events. Scenes come from priority 0 events, from the stored-event count,
 * and from changes in network state.
 */
package guru.core.analytics.impl

import analytics.EventInfoStore
import analytics.storage.AnalyticsPrefs
import android.content.Context
import android.os.SystemClock
import app.analytics.AnalyticsAuditState
import app.analytics.AnalyticsOptions
import app.engagement.AnchorAt
import app.engagement.TimedEvent
import app.telemetry.NetworkMonitor
import guru.core.analytics.data.db.GuruAnalyticsDatabase
import guru.core.analytics.data.model.EventItem
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import logging.Logger
import state.StateBus
import state.StateEvent

/**
 * 이벤트 수집 및 DB 저장 레이어.
 *
 * 역할:
 * - 전체 이벤트 스트링 진입점
 * - 이벤트 수집 및 DB 저장
 * - 사용자 속성/첫 실행/세션 이벤트 처리
 * - `DELIVERED` / `EMERGENCE` / `NETWORK_AVAILABLE` scene 제어
 */
internal data object EventSink {

    /* Public Field Members */
    val pendingEvents = ConcurrentLinkedDeque<TimedEvent>()
    /**
     * Set once by startDispatcher; deliverEvent reads it to choose between storing the event now
     * and queuing it.
     */
    val started = AtomicBoolean(false)
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Holds the last connectivity value seen, so NetworkListener publishes only on a change;
     * because it starts false, the first report of true publishes.
     */
    val networkAvailable: AtomicBoolean = AtomicBoolean(false)


    /* Private Field Members */
    private val sceneSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * Gives a day key that is compared with the stored sessionDate; SimpleDateFormat is not
     * thread-safe, so the executor thread is where it runs.
     */
    private val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
    /**
     * Assigned in initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var preferencesManager: AnalyticsPrefs; private set
    /**
     * Once set, nextSessionNumber returns it without reading or writing prefs again, so the count
     * advances once per process.
     */
    private var cachedSessionNumber: Int? = null
    private lateinit var connectivity: NetworkMonitor; private set


    /* Public Methods */
    fun startDispatcher() {
        // compareAndSet lets the start sequence run only once, even when startDispatcher is called
        // repeatedly.
        if (started.compareAndSet(false, true)) {
            Logger.debug("EventDispatcher started!")
            trackSessionStart()
            trackFirstOpen()
            trackSdkInitComplete()
            dispatchPendingEvents()
            AnalyticsAuditState.dispatcherStarted = true
        }
    }

    /**
     * Runs on the caller's thread when called directly; dispatchEvent routes the same call through
     * the executor.
     */
    fun deliverEvent(item: EventItem, options: AnalyticsOptions) {
        if (started.get()) {
            Logger.debug("EventDispatcher deliverEvent!")
            saveEvent(item, options, elapsedMillis = 0)
        } else {
            Logger.debug("EventDispatcher deliverEvent pending!")
            // Queued events wait here until dispatchPendingEvents drains them when the dispatcher
            // starts.
            pendingEvents.offer(TimedEvent(item, options))
        }
    }

    fun setUserProperty(name: String, value: String) {
        EventInfoStore.putExtra(name, value)
    }


    /* Private Methods */
    private fun saveEvent(item: EventItem, options: AnalyticsOptions, elapsedMillis: Long) {
        val event = EventInfoStore.buildEvent(
            event = item,
            priority = options.priority,
            adjustTime = elapsedMillis,
        )

        val db = GuruAnalyticsDatabase.instance
        db.getDao().insert(event)

        // Counts only after the insert, so the persisted total reflects stored events.
        val count = incrementEventCount()
        // Priority 0 wins over the count rule. Otherwise DELIVERED fires when the low five bits of
        // count are all set: 63 and 31 is 31, so it fires; 64 and 31 is 0, so it does not.
        when {
            options.priority == 0 -> {
                AnalyticsEngine.logDebug("EMERGENCE: ${item.eventName} forceUpload")
                publishScene("EMERGENCE")
            }
            count and 31 == 31 -> {
                AnalyticsEngine.logDebug("Already delivered $count events!! forceUpload")
                publishScene("DELIVERED")
            }
        }
    }

    private fun dispatchPendingEvents() {
        val queue = pendingEvents
        Logger.debug("EventDispatcher dispatchPendingEvent ${queue.size}!")

        if (queue.isEmpty()) return

        while (true) {
            // Polls until the deque is empty, so each queued event is stored once, in queue order.
            val item = pendingEvents.poll() ?: break
            // The event's timestamp is adjusted by how long it waited: queued at 5000 ms and
            // drained at 7500 ms gives 2500.
            val elapsedMillis = SystemClock.elapsedRealtime() - item.startTime
            saveEvent(item.eventItem, item.options, elapsedMillis)
        }
    }

    internal fun nextSessionNumber(): Int {
        val cachedValue = cachedSessionNumber
        if (cachedValue != null) {
            return cachedValue
        }

        val readSessionDate = preferencesManager.sessionDate ?: ""
        val currentToday = Date().let(dateFormat::format)
        // On the same day the stored count goes up by one, so 3 becomes 4. On a new day the date
        // is saved and the count restarts at 1.
        val nextSessionNumber = if (readSessionDate == currentToday) {
            val readSessionCount = preferencesManager.sessionCount ?: 0
            readSessionCount + 1
        } else {
            preferencesManager.sessionDate = currentToday
            1
        }

        preferencesManager.sessionCount = nextSessionNumber
        cachedSessionNumber = nextSessionNumber
        return nextSessionNumber
    }

    internal fun publishScene(scene: String) {
        sceneSubject.onNext(scene)
    }

    private fun incrementEventCount(): Int {
        // A missing count counts as 0, so the first stored event makes the total 1.
        val eventCountAll = preferencesManager.eventCountAll ?: 0
        val nextCount = eventCountAll + 1
        preferencesManager.eventCountAll = nextCount
        AnalyticsAuditState.eventCountAll = nextCount
        AnalyticsAuditState.loggedThisRun = AnalyticsAuditState.loggedThisRun + 1

        return nextCount
    }

    private fun trackFirstOpen() {
        // Only an explicit true continues; null and false both skip.
        if (preferencesManager.isFirstOpen != true) return
        saveEvent(
            item = EventItem("first_open"),
            options = AnalyticsOptions(0),
            elapsedMillis = AnchorAt.elapsedSince("SESSION_START"),
        )
        // The flag is cleared after the save, so a later start does not write first_open again.
        preferencesManager.isFirstOpen = false
        StateBus.get().publish(StateEvent.EVENT_FIRST_OPEN)
    }

    private fun trackSdkInitStart(host: String) {
        // The audit counters are read when this runs, before startDispatcher's events add to
        // eventCountAll.
        val params = mapOf(
            "host" to host,
            "total_events" to AnalyticsAuditState.eventCountAll,
            "deleted_events" to AnalyticsAuditState.eventCountDeleted,
            "uploaded_events" to AnalyticsAuditState.eventCountUploaded
        )

        saveEvent(
            item = EventItem("guru_sdk_init_start", params = params),
            options = AnalyticsOptions(0),
            elapsedMillis = AnchorAt.elapsedSince("SDK_INIT"),
        )
    }

    private fun trackSessionStart() {
        val nextSessionNumber = nextSessionNumber()
        saveEvent(
            item = EventItem("session_start", params = mapOf("session_number" to nextSessionNumber)),
            options = AnalyticsOptions(0),
            elapsedMillis = AnchorAt.elapsedSince("SESSION_START"),
        )
    }

    private fun trackSdkInitComplete() {
        val params = mapOf(
            "duration" to AnchorAt.elapsedBetween("SDK_INIT", "SDK_INIT_COMPLETED"),
            "result" to "success",
        )
        saveEvent(
            item = EventItem("guru_sdk_init_complete", params = params),
            options = AnalyticsOptions(0),
            elapsedMillis = AnchorAt.elapsedSince("SDK_INIT_COMPLETED"),
        )
    }


    /* Public Methods */
    fun dispatchEvent(item: EventItem, options: AnalyticsOptions) {
        executeAsync {
            deliverEvent(item, options)
        }
    }

    /**
     * A PublishSubject delivers only to current subscribers, so scenes published before a
     * subscription are lost; DROP discards items a slow subscriber has not requested.
     */
    fun observeScenes(): Flowable<String> = sceneSubject.toFlowable(BackpressureStrategy.DROP)

    fun setUserPropertyAsync(name: String, value: String) {
        executeAsync {
            setUserProperty(name, value)
        }
    }

    /**
     * The fields are set right away on the caller's thread, before the init-start event is queued
     * and before connectivity changes are subscribed to.
     */
    fun initialize(context: Context, host: String) {
        preferencesManager = AnalyticsPrefs.get(context)
        connectivity = NetworkMonitor.getInstance(context)
        trackSdkInit(host)
        val networkObservable = connectivity.observeConnectivity()
        networkObservable.subscribe(NetworkListener)
    }


    private object NetworkListener : (Boolean) -> Unit {
        override fun invoke(available: Boolean) {
            // getAndSet returns the previous value, so a repeated report of the same state
            // publishes nothing.
            if (networkAvailable.getAndSet(available) != available) {
                Logger.debug("Network available: $available")
                publishScene("NETWORK_AVAILABLE")
            }
        }
    }

    fun startDispatcherAsync() {
        executeAsync {
            startDispatcher()
        }
    }

    /**
     * initialize calls this as well, and each extra call queues another guru_sdk_init_start event.
     */
    fun trackSdkInit(host: String) {
        executeAsync {
            trackSdkInitStart(host)
        }
    }

    fun executeAsync(runnable: Runnable) {
        executor.execute(runnable)
    }
}
