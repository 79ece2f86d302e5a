// Stands in for Play Core's AppUpdateInfo (an Android library from Google's repository): what the
// update service says about an update of the app.
package com.google.android.play.core.appupdate

import com.google.android.play.core.install.model.UpdateAvailability

/** An update of [packageName] to [availableVersionCode]; [updateAvailability] tells whether it is newer than the installed app. */
class AppUpdateInfo @JvmOverloads constructor(
    val packageName: String,
    val availableVersionCode: Int,
    private val availability: Int = UpdateAvailability.UPDATE_NOT_AVAILABLE
) {
    fun updateAvailability(): Int = availability

    /** Any kind of update may be installed once one is available. */
    fun isUpdateTypeAllowed(appUpdateType: Int): Boolean = availability == UpdateAvailability.UPDATE_AVAILABLE
}
