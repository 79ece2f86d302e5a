// Stands in for Play Core's AppUpdateInfo (an Android library from Google's repository): what the
// update service says about an update of the app.
package com.google.android.play.core.appupdate

/** An update of [packageName] to [availableVersionCode]. */
class AppUpdateInfo(val packageName: String, val availableVersionCode: Int)
