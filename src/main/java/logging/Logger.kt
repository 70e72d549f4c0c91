package logging

import timber.log.Timber

/** The app's log. The analytics SDK's lines go to Timber's trees (LogCollector among them). */
object Logger {
    fun debug(message: String) = Timber.d(message)

    fun log(message: String) = Timber.d(message)

    fun error(t: Throwable, message: String) = Timber.e(t, message)
}
