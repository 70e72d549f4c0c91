/*
 * Formats messages as a bracketed tag, a level letter and the text, and hands them to a single
 * background thread, so lines are written in submission order. Nothing is written while logger is
 * null.
 */
package logging

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import java.util.logging.Logger

object AppLogger {
    var logger: Logger? = null
    private val levelNames: Array<String> = arrayOf("V", "D", "I", "W", "E", "WTF")
    private val logLevel: Level = object :
        Level("default", 2629, "app.guru.platform") {}
    val initialized: AtomicBoolean = AtomicBoolean(false);
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private fun writeLog(tag: String, index: Int, log: String) {
        // index must be 0 to 5, and anything else throws on the executor thread, not in the
        // caller.
        logger?.log(logLevel, "[${tag}] ${levelNames[index]} $log")
    }

    fun logDebug(tag: String, message: String) {
        logAsync(tag, 1, message)
    }

    internal fun logAsync(tag: String, index: Int, log: String) {
        executor.execute { writeLog(tag, index, log) }
    }
}
