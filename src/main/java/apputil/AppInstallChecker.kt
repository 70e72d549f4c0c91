package apputil

import android.content.Context
import android.content.pm.PackageManager

object AppInstallChecker {
    /** Asks the package manager whether a package of that name is installed. */
    fun isAppInstalled(context: Context, packageName: String): Boolean =
        try {
            // Flags 0 asks for no extra details. All that matters is whether the lookup throws.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
}
