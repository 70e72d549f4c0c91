package guru.core.analytics.impl

import entity.Event
import report.Analytics
import report.AnalyticsEvent

/**
 * Runs when the session-active upload succeeds.
 */
class SessionActiveCallback(private val event: Event) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        sn.a_2.f("active success! $result")
        AnalyticsEngine.logEntity(event)
        Analytics.getInstance()
            .logEvent(AnalyticsEvent.EVENT_SESSION_ACTIVE)
        // After this, session-active failures no longer enqueue the fallback worker.
        AnalyticsEngine.setEnabled(true)
    }
}
