/*
 * Gathers device and app facts: form factor from the real display size, process name, app version,
 * time zone offset and screen dimensions. Most methods accept a null context and return a default
 * instead of failing. The process name comes from the first source that gives one: this process's
 * kernel command line, then the running-process list, then the application info.
 */
package app.telemetry

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Process
import android.os.StrictMode
import android.util.TypedValue
import android.view.WindowManager
import androidx.annotation.Dimension
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.Calendar

object DeviceUtils {

    /**
     * A null context counts as a phone. Otherwise the smaller side of the real display size is
     * compared with 600dp converted to pixels for this display.
     */
    fun getDeviceType(context: Context?): String {
        if (context == null) return "mobile"
        val realSize = getRealScreenSize(context)
        val smallestWidth = realSize.x.coerceAtMost(realSize.y)
        // For example, a 1200x1920 display at density 2.0 compares its smaller side 1200 with
        // 600dp = 1200 pixels, so it counts as a tablet.
        return if (smallestWidth >= dpToPx(context, 600)) "tablet" else "mobile"
    }

    fun getRealScreenSize(context: Context?): Point {
        // This default size is returned unchanged when the context is null or yields no
        // WindowManager.
        val point = Point(480, 320)

        // Relax StrictMode temporarily while reading the display size.
        val originalPolicy = StrictMode.getVmPolicy()
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX)
        (context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)
            ?.defaultDisplay
            ?.getRealSize(point)
        StrictMode.setVmPolicy(originalPolicy)

        return point
    }

    fun dpToPx(context: Context, @Dimension(unit = Dimension.DP) dp: Int): Int {
        // applyDimension returns a float that toInt truncates, so 600dp at density 1.5 gives 900
        // pixels and any fraction is dropped.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    fun getProcessName(context: Context): String? {
        val processName = readCmdLineProcessName()
            ?: getFirstRunningProcessName(context)

        return processName ?: context.applicationInfo.processName
    }

    private fun readCmdLineProcessName(): String? {
        val cmdlineFile = File("/proc/self/cmdline")
        // A missing file or a directory at that path gives null, so the caller moves on to the
        // running-process list.
        if (!cmdlineFile.exists() || cmdlineFile.isDirectory) return null

        var reader: BufferedReader? = null
        return try {
            reader = BufferedReader(InputStreamReader(FileInputStream(cmdlineFile)))
            // cmdline holds the NUL-separated arguments, the process name first and NUL-padded, so
            // only the first field is kept, trimmed of whitespace. An empty line gives null.
            reader.readLine().takeUnless { it.isNullOrEmpty() }?.substringBefore('\u0000')?.trim { it <= ' ' }
        } catch (ignored: Exception) {
            null
        } finally {
            try {
                reader?.close()
            } catch (ignored: Exception) {
            }
        }
    }

    private fun getFirstRunningProcessName(context: Context): String? {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val processes = activityManager?.runningAppProcesses ?: return null

        val mypid = Process.myPid()
        for (process in processes) {
            if (process.pid == mypid) {
                return process.processName.trim { it <= ' ' }
            }
        }

        return null
    }

    fun getAppVersion(context: Context?): String {
        return try {
            // A null context, a null version name or a package the manager cannot find all give an
            // empty string.
            context?.packageManager?.getPackageInfo(context.packageName, 0)?.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    fun getTimezoneOffset(): Int {
        // ZONE_OFFSET is the raw offset from UTC in milliseconds and leaves out daylight saving
        // time.
        return Calendar.getInstance().get(Calendar.ZONE_OFFSET)
    }

    fun getScreenHeight(context: Context?): Int? {
        // Null when the context is null; these are the current display metrics, which can be
        // smaller than getRealScreenSize.
        return context?.resources?.displayMetrics?.heightPixels
    }

    fun getScreenWidth(context: Context?): Int? {
        return context?.resources?.displayMetrics?.widthPixels
    }
}
