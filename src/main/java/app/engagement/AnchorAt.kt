/*
 * Keeps named moments on the elapsed-realtime clock in one shared map and reports the milliseconds
 * between two of them or from one to now.
 */
package app.engagement

import android.os.SystemClock

data object AnchorAt {
    // The launch is taken to have happened two seconds before this object is loaded
    private val timestamps = mutableMapOf(
        "PREDICTED_LAUNCHED" to SystemClock.elapsedRealtime() - 2000
    )

    fun elapsedBetween(begin: String, end: String): Long {
        val current = SystemClock.elapsedRealtime()
        // A name never marked counts as now, so elapsedBetween("PREDICTED_LAUNCHED", "x") before
        // "x" is marked gives the time since the predicted launch.
        val endTime = timestamps[end] ?: current
        val beginTime = timestamps[begin] ?: current
        return endTime - beginTime
    }

    fun elapsedSince(name: String): Long {
        val current = SystemClock.elapsedRealtime()
        val keyTime = timestamps[name] ?: current
        return current - keyTime
    }

    fun markTime(name: String) {
        timestamps[name] = SystemClock.elapsedRealtime()
    }
}
