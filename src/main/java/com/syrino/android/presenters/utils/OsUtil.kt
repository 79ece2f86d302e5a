package com.syrino.android.presenters.utils

import android.content.pm.PackageManager
import com.syrino.android.contexts.MBApplication

object OsUtil {
    @JvmStatic
    fun isAppInstalled(packageName: String): Boolean = try {
        MBApplication.getContext().packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
