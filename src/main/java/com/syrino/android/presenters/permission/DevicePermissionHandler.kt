package com.syrino.android.presenters.permission

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import com.syrino.android.contexts.MBApplication

/** Asks for device permissions through MainActivity and hands on the answer. */
object DevicePermissionHandler {
    enum class Permission(val manifestPermissions: Array<String>) {
        LOCATION(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)),
        CAMERA(arrayOf(Manifest.permission.CAMERA)),
        CONTACTS(arrayOf(Manifest.permission.READ_CONTACTS))
    }

    @JvmStatic
    fun hasPermission(permission: Permission): Boolean = permission.manifestPermissions.any {
        MBApplication.getContext().checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun handlePermission(onResult: (Boolean) -> Unit, permission: Permission) = handlePermission(false, onResult, permission)

    /**
     * Calls back true at once when the permission is held, else asks for it. When the member
     * declines and showSettingsPrompt is set, the app's settings open so it can be granted there.
     */
    @JvmStatic
    fun handlePermission(showSettingsPrompt: Boolean, onResult: (Boolean) -> Unit, permission: Permission) {
        if (hasPermission(permission)) {
            onResult(true)
            return
        }
        val activity = MBApplication.getMainActivity()
        activity.requestPermissions(permission.manifestPermissions) { granted ->
            if (!granted && showSettingsPrompt) {
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
            onResult(granted)
        }
    }

    /** As above, handing the answer to a consumer. */
    @JvmStatic
    fun handlePermission(onResult: com.syrino.android.app.callbacks.MNConsumer<in Boolean>, permission: Permission) =
        handlePermission(false, { onResult.accept(it) }, permission)
}
