/*
 * Stores the gap between a server time and elapsed time since boot, and now() adds that gap back
 * to give server-based time.
 */
package app.telemetry

import android.os.SystemClock

object ClockSync {

    private var offsetMillis: Long = 0L

    fun now(): Long {
        val offset = offsetMillis
        // A zero or negative offset falls back to the device clock, both before any sync and when
        // the server time is not larger than elapsed realtime.
        return if (offset > 0L) {
            offset + SystemClock.elapsedRealtime()
        } else {
            System.currentTimeMillis()
        }
    }

    fun syncServerTime(serverTimeMillis: Long): Long {
        offsetMillis = serverTimeMillis - SystemClock.elapsedRealtime()
        return serverTimeMillis
    }
}
