/*
 * Device checks: whether a package is installed, and whether the system is Android 9 or newer.
 */
package com.syrino.android.presenters.utils

import android.content.pm.PackageManager
import com.syrino.android.contexts.MBApplication

object OsUtil {
    @JvmStatic
    fun isAppInstalled(packageName: String): Boolean = try {
        MBApplication.getContext().packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        // getPackageInfo throws this for an unknown package, so catching it means the package is
        // not installed.
        false
    }

    /** Whether the device runs Android 9 (Pie) or newer. */
    @JvmStatic
    fun isAndroidPOrAbove(): Boolean = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P
}
