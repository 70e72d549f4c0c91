package logging

import android.content.Context
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import timber.log.Timber

/**
 * A Timber tree that appends each log line to a file of the day under the app's files; export() zips those
 * files. Without debug only info and above are kept.
 */
class LogCollector(context: Context, private val debug: Boolean = false) : Timber.Tree() {
    private val dir = File(context.filesDir, "guru_analytics_logs")
    private val zip = File(context.cacheDir, "guru_analytics_logs.zip")
    private val day = SimpleDateFormat("yyyyMMdd", Locale.US)
    private val time = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Log.INFO is 4, so verbose (2) and debug (3) lines are dropped unless debug is set.
        if (!debug && priority < Log.INFO) return
        val now = Date()
        val line = "${time.format(now)} $priority ${tag ?: "-"} $message\n" + (t?.let { Log.getStackTraceString(it) + "\n" } ?: "")
        // Locks the class, not the instance, so two collectors over the same directory don't
        // interleave appends or zip a half-written file.
        synchronized(LogCollector::class.java) {
            dir.mkdirs()
            File(dir, day.format(now) + ".log").appendText(line)
        }
    }

    /** The logs as one zip file, or null when there are none. */
    fun export(): File? = synchronized(LogCollector::class.java) {
        // Sorted by name, and yyyyMMdd names sort by date.
        val logs = dir.listFiles()?.sortedBy { it.name }.orEmpty()
        if (logs.isEmpty()) return null
        // Overwrites the previous zip each time.
        ZipOutputStream(zip.outputStream()).use { out ->
            for (log in logs) {
                out.putNextEntry(ZipEntry(log.name))
                log.inputStream().use { it.copyTo(out) }
                out.closeEntry()
            }
        }
        zip
    }
}
