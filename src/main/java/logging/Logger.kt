package logging

import android.app.Activity

/** The ads log: each level is written through [AppLogger] under its level name (V, D, I, W, E). */
object Logger {
    fun verbose(tag: String, message: String) = AppLogger.logAsync(tag, 0, message)

    fun debug(tag: String, message: String) = AppLogger.logAsync(tag, 1, message)

    fun info(tag: String, message: String) = AppLogger.logAsync(tag, 2, message)

    fun warn(tag: String, message: String) = AppLogger.logAsync(tag, 3, message)

    fun error(tag: String, message: String) = AppLogger.logAsync(tag, 4, message)

    /** Log lines name no activity, so nothing is kept of it. */
    fun setActivity(activity: Activity) {}
}
