/*
 * Measures how long the app stays in the foreground and logs each duration as a guru_engagement
 * analytics event, which is also published on the state bus. While the app is resumed, a
 * five-second timer on a background thread calls refreshSession. For the first minute it only
 * stores the running duration in prefs; after that it reports the duration and starts a new count.
 * Pausing reports whatever remains, and flushEngagement reports the stored duration.
 */
package app.engagement

import analytics.AnalyticsSdk
import analytics.storage.AnalyticsPrefs
import android.content.Context
import android.os.SystemClock
import android.text.format.DateUtils
import app.analytics.AnalyticsAuditState
import app.analytics.AnalyticsOptions
import guru.core.analytics.impl.EventSink
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max
import state.StateBus
import state.StateEvent
import timber.log.Timber

class ForegroundHelper(context: Context) {
    /**
     * Start of the slice not yet reported; every report moves it to the time of that report.
     */
    private var lastActiveTime: AtomicLong = AtomicLong(SystemClock.elapsedRealtime())
    private var timerSubscription: Disposable? = null
    private val started = AtomicBoolean(false)

    private val prefs: AnalyticsPrefs by lazy {
        AnalyticsPrefs.get(context)
    }

    fun isTracking(): Boolean {
        return timerSubscription != null
    }

    fun reportEngagement(duration: Long) {
        Timber.tag("FgHelper").v("[APP ENGAGEMENT] duration: $duration")

        val sessionNumber = EventSink.nextSessionNumber()

        val data = mapOf(
            "duration" to duration,
            "session_number" to sessionNumber
        )
        AnalyticsSdk.instance.logEvent("guru_engagement", parameters = data, options = AnalyticsOptions(0))
        StateBus.get().publish(StateEvent.EVENT_FG, data)
    }

    fun refreshSession() {
        val now = SystemClock.elapsedRealtime()
        val duration = now - lastActiveTime.get()
        Timber.tag("FgHelper").d("refresh: $duration")
        // Example: a tick 40 s after lastActiveTime stores 40000, and a tick at 65 s reports 65000
        // and starts a new slice.
        if (duration < DateUtils.MINUTE_IN_MILLIS) { // under a minute the running duration is only kept in prefs
            prefs.totalDurationFgEvent = duration
        } else {
            accumulate(now)
        }
    }

    fun onPause() {
        stopTracking()
    }

    fun onResume() {
        startTracking()
    }

    fun startTracking() {
        // Runs only on the first call for this instance, so later resumes skip it.
        flushEngagement()
        lastActiveTime.set(SystemClock.elapsedRealtime())
        timerSubscription?.dispose()
        timerSubscription = Flowable.interval(
            5, 5, TimeUnit.SECONDS
        ).onBackpressureDrop().subscribeOn(scheduler).subscribe({
            refreshSession()
        }) { e ->
            Timber.tag("FgHelper").e(e)
        }
        AnalyticsAuditState.foregroundStarted = true
    }

    fun stopTracking() {
        accumulate(SystemClock.elapsedRealtime())
        timerSubscription?.dispose()
        timerSubscription = null
    }

    fun flushEngagement() {
        // The flag is never reset, so the stored duration is flushed at most once per instance.
        if (started.compareAndSet(false, true)) {
            val now = SystemClock.elapsedRealtime()
            // At least 1 ms, so with nothing stored the event still carries a positive duration.
            val currentDuration = max(1L, now - lastActiveTime.getAndSet(now))
            val duration = prefs.totalDurationFgEvent + currentDuration
            prefs.totalDurationFgEvent = 0
            if (duration > 0) {
                reportEngagement(duration)
            }
        }
    }

    fun accumulate(now: Long) {
        // After stopTracking the timer is null, so a second pause in a row reports nothing.
        if (isTracking()) {
            val lastFg = lastActiveTime.getAndSet(now)
            if (now > lastFg) {
                reportEngagement(now - lastFg)
                prefs.totalDurationFgEvent = 0
            }
        } else Timber.tag("FgHelper").v("inactive fg helper")
    }

    companion object {
        /**
         * One thread shared by all instances, so ticks run one after another and off the main
         * thread.
         */
        private val scheduler: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor())
    }
}
