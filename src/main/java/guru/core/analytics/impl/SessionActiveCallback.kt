/*
 * Runs after a successful session_active upload: logs the event, publishes EVENT_SESSION_ACTIVE
 * and sets the shared flag that stops later fallbacks to the worker.
 */
package guru.core.analytics.impl

import event.Event
import state.StateBus
import state.StateEvent
import timber.log.Timber

class SessionActiveCallback(private val event: Event) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        Timber.i("active success! $result")
        AnalyticsEngine.logEntity(event)
        StateBus.get()
            .publish(StateEvent.EVENT_SESSION_ACTIVE)
        AnalyticsEngine.setSessionActiveSent(true)
    }
}
