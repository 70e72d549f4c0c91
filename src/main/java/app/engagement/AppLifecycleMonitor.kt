/*
 * Watches the lifecycle of the whole process and turns its start, resume and pause events into
 * foreground timing and state-bus events. Resume starts engagement timing in ForegroundHelper,
 * pause stops it and then publishes a pause event, and start publishes a start event. start() must
 * be called to register the observer, and it also flushes any stored engagement.
 */
package app.engagement

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import state.StateBus
import state.StateEvent
import timber.log.Timber

class AppLifecycleMonitor(context: Context) {
    private val foregroundHelper by lazy { ForegroundHelper(context) }

    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> {
                Timber.d("AppLifecycleMonitor_ON_START")
                StateBus.get().publish(StateEvent.LIFECYCLE_START)
            }

            Lifecycle.Event.ON_RESUME -> {
                Timber.d("AppLifecycleMonitor_ON_RESUME")
                foregroundHelper.onResume()
            }

            Lifecycle.Event.ON_PAUSE -> {
                Timber.d("AppLifecycleMonitor_ON_PAUSE")
                // Stopping first reports the last foreground slice, and only then is the pause
                // published.
                foregroundHelper.onPause()
                StateBus.get().publish(StateEvent.LIFECYCLE_PAUSE)
            }

            Lifecycle.Event.ON_STOP -> {
                Timber.d("AppLifecycleMonitor_ON_STOP")
            }

            else -> {}
        }
    }

    fun start() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        foregroundHelper.flushEngagement()
    }

    companion object
}
