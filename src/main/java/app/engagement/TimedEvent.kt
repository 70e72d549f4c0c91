/*
 * Pairs an analytics event and its options with the elapsed-realtime moment it was created.
 */
package app.engagement

import android.os.SystemClock
import app.analytics.AnalyticsOptions
import guru.core.analytics.data.model.EventItem

class TimedEvent(val eventItem: EventItem, val options: AnalyticsOptions) {
    val startTime: Long = SystemClock.elapsedRealtime()
}
