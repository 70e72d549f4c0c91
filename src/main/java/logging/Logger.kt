package logging

import android.app.Activity
import timber.log.Timber

/**
 * The app's one log. Lines with a tag (the ads) are written through [AppLogger] under its level names
 * (V, D, I, W, E); the analytics SDK's lines go to Timber's trees (LogCollector among them).
 */
object Logger {
    /**
     * The numbers 0 to 4 are AppLogger's levels V to E, not android.util.Log priorities.
     */
    fun verbose(tag: String, message: String) = AppLogger.logAsync(tag, 0, message)

    fun debug(tag: String, message: String) = AppLogger.logAsync(tag, 1, message)

    fun info(tag: String, message: String) = AppLogger.logAsync(tag, 2, message)

    fun warn(tag: String, message: String) = AppLogger.logAsync(tag, 3, message)

    fun error(tag: String, message: String) = AppLogger.logAsync(tag, 4, message)

    /** Log lines name no activity, so nothing is kept of it. */
    fun setActivity(activity: Activity) {}

    fun debug(message: String) = Timber.d(message)

    /**
     * Same as debug(message): both go to Timber at debug level, so LogCollector keeps them only in
     * debug mode.
     */
    fun log(message: String) = Timber.d(message)

    fun error(t: Throwable, message: String) = Timber.e(t, message)

    fun tag(tag: String): Timber.Tree = Timber.tag(tag)
}
