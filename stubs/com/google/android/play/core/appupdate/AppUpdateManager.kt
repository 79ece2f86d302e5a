// Stands in for Play Core's AppUpdateManager and AppUpdateManagerFactory (an Android library from
// Google's repository). There is no Play Store here: the update flow opens the app's store page.
package com.google.android.play.core.appupdate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Starts the flow updating the app. */
class AppUpdateManager internal constructor() {
    /** Opens the store page of the update's package, its result coming back with [requestCode]. */
    fun startUpdateFlowForResult(appUpdateInfo: AppUpdateInfo, appUpdateType: Int, activity: Activity, requestCode: Int): Boolean {
        activity.startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${appUpdateInfo.packageName}")), requestCode)
        return true
    }
}

object AppUpdateManagerFactory {
    @JvmStatic
    fun create(context: Context): AppUpdateManager = AppUpdateManager()
}
