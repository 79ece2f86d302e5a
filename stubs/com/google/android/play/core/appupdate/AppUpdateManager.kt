// Stands in for Play Core's AppUpdateManager and AppUpdateManagerFactory (an Android library from
// Google's repository). There is no Play Store here: it offers the installed version (no update)
// unless a test names a newer one, and the update flow opens the app's store page.
package com.google.android.play.core.appupdate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.play.core.install.model.UpdateAvailability

/** Starts the flow updating the app. */
class AppUpdateManager internal constructor(private val context: Context) {
    /** What the store offers for this app, compared with the installed version. */
    val appUpdateInfo: Task<AppUpdateInfo>
        get() {
            val installed = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toInt()
            val offered = AppUpdateManagerFactory.availableVersionCode ?: installed
            return Task(AppUpdateInfo(context.packageName, offered,
                if (offered > installed) UpdateAvailability.UPDATE_AVAILABLE else UpdateAvailability.UPDATE_NOT_AVAILABLE))
        }

    /** Opens the store page of the update's package, its result coming back with [requestCode]. */
    fun startUpdateFlowForResult(appUpdateInfo: AppUpdateInfo, appUpdateType: Int, activity: Activity, requestCode: Int): Boolean {
        activity.startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${appUpdateInfo.packageName}")), requestCode)
        return true
    }
}

object AppUpdateManagerFactory {
    /** The version the store offers; none runs here, so only a test names one. */
    var availableVersionCode: Int? = null

    @JvmStatic
    fun create(context: Context): AppUpdateManager = AppUpdateManager(context)
}
