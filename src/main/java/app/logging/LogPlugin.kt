/*
 * Connects a Flutter method channel to java.util.logging loggers that write rotating files, one
 * logger per log name. Each incoming call is posted to the main looper, which checks the arguments
 * and replies. create_log must register a name before log writes anything for it. The file writes
 * for log run on one background thread. clear_log deletes a name's files and unregisters it, and
 * dispose detaches the channel and closes every file handler.
 */
package app.logging

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.util.HashMap
import java.util.concurrent.Executors
import java.util.logging.FileHandler
import java.util.logging.Level
import java.util.logging.Logger

class LogPlugin constructor(
    private val context: Context,
    messenger: BinaryMessenger,
) {
    private val channel: MethodChannel =  MethodChannel(messenger, "app.guru.persistent.LOG")
    /**
     * Every call is handled on the main thread, so the loggers map and the replies are touched
     * from that one thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A single worker thread keeps the file writes off the main thread and runs them in the order
     * they were submitted.
     */
    private val executor = Executors.newSingleThreadExecutor()


    init {
        channel.setMethodCallHandler {
            call: MethodCall, result: MethodChannel.Result -> onMethodCall(call, result)
        }
    }

    /**
     * The directory is app-specific external storage when it is mounted and not removable, and
     * internal storage otherwise. It is chosen and created on first use, by any of create_log,
     * clear_log, log or get_log_root_dir.
     */
    private val logDir: File by lazy {
        val logDir = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() && !Environment.isExternalStorageRemovable()) {
            File(context.getExternalFilesDir(null),"guru/logs")
        } else {
            File(context.filesDir,"guru/logs")
        }
        logDir.mkdirs()
        logDir
    }

    /**
     * Keyed by log_name. An entry exists from a successful create_log until clear_log for that
     * name.
     */
    private val loggers = HashMap<String, Logger>()

    companion object {
        // Every record uses this level. Its value is above INFO, the default threshold, so records
        // pass. Its name "default" appears in TimestampFormatter lines.
        private val logLevel = object : Level("default", 2627, "app.guru.log") {}
    }

    /**
     * Each branch posts its work, so the reply comes on a later turn of the main loop. An unknown
     * method gets an error reply.
     */
    private fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "log" -> mainHandler.post { writeLog(call, result) }
            "get_log_root_dir" -> mainHandler.post { replyLogRootDir(
                call,
                result
            )}
            "create_log" -> mainHandler.post { createLogger(call, result) }
            "clear_log" -> mainHandler.post { clearLog(call, result) }
            else -> {
                mainHandler.post { result.error("not impl!!!",call.method + " not impl!","") }
            }
        }
    }

    private fun clearLog(call: MethodCall, result: MethodChannel.Result) {

        val logName = call.argument<String?>("log_name")
        // A missing name gets an error reply and no file is touched.
        if(logName == null) {
            result.error("INVALID_ARGUMENTS", "Invalid arguments", null)
            return
        }

        // Removes the file named logName and every file whose name begins with logName and a dot,
        // so rotated generations and lock files go too, and other logs stay.
        File(logDir.path).listFiles { _, name -> name == logName || name.startsWith("$logName.") }
            ?.forEach { file -> file.delete() }

        // Dropping the entry lets create_log accept this name again; its file handlers are closed,
        // so a new one opens the same files and each record is written once.
        loggers.remove(logName)?.let { logger -> logger.handlers.forEach { h -> logger.removeHandler(h); h.close() } }
        result.success(true)
    }

    private fun createLogger(call: MethodCall, result: MethodChannel.Result) {
        val logName = call.argument<String?>("log_name")
        val fileSize = call.argument<Int>("file_size")
        val fileCount = call.argument<Int>("file_count")
        val echo = call.argument<Boolean?>("echo")?:false

        Log.d("PLC", "createLogger: $logName $fileSize $fileCount ")

        if(logName == null|| fileSize == null || fileCount == null ) {
            result.error("INVALID_ARGUMENTS", "Invalid arguments", null)
            return
        }

        // log_name is used as a FileHandler pattern, so % sequences in it are expanded. With
        // file_count 3 it becomes files ending .0, .1 and .2.
        val fullPath = "${logDir.path}/$logName"

        // A name can't be registered twice until clear_log removes it.
        if(findLogger(logName) !=null) {
            result.error("ALREADY_EXISTS", "Logger already exists", null)
            return
        }

        val formatterID = call.argument<Int?>("formatter")
        // Only 1 selects plain output; any other value, or no value, gives timestamped lines.
        val formatter = if(formatterID==1) PlainFormatter() else TimestampFormatter()

        val logger: Logger = Logger.getLogger(logName)

        // A handler that cannot be opened leaves the logger registered without a file
        val h = runCatching {
            // Append mode keeps earlier content. A size limit below 0, a count below 1 or an I/O
            // failure makes this null.
            FileHandler(fullPath, fileSize, fileCount, true)
        }.getOrNull()
        h?.formatter = formatter
        h?.let {
            // When echo is true, records also go to the parent handlers, such as the console.
            logger.useParentHandlers = echo
            logger.addHandler(it)
        }

        // The name is stored even when h is null, so later log calls succeed but write nothing.
        loggers[logName] = logger

        result.success(true)
    }


    /**
     * Returns the absolute directory path, creating it first if this is the first use.
     */
    fun replyLogRootDir(call: MethodCall, result: MethodChannel.Result) {
        result.success(logDir.path)
    }

    fun findLogger(logName: String): Logger? {
        return loggers[logName]
    }


    /**
     * The loggers stay in the map after their handlers are closed.
     */
    fun dispose() {
        this.channel.setMethodCallHandler(null)
        executor.shutdown()
        loggers.values.forEach { logger -> logger.handlers.forEach { h -> h.close() } }
    }

    private fun writeLog(call: MethodCall, result: MethodChannel.Result) {
        val logName = call.argument<String?>("log_name")
        val logMessage = call.argument<String?>("msg")

        if(logName == null || logMessage == null) {
            result.error("INVALID_ARGUMENTS", "Invalid arguments", null)
            return
        }
        val logger = findLogger(logName)

        if(logger != null) {
            // Only the write is deferred, so the reply below doesn't wait for the file.
            executor.execute { logger.log(logLevel, logMessage) }
        }
        // An unknown name still replies success, and its message is dropped.
        result.success(true)
    }
}
