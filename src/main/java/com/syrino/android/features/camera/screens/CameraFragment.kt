package com.syrino.android.features.camera.screens

import android.os.Bundle
import com.syrino.android.ui.fragments.MBFragment

/** The camera screen, taking a photo for a member already signed up. */
class CameraFragment : MBFragment() {
    companion object {
        @JvmStatic
        fun createForExistingUser(isProfilePhoto: Boolean) = CameraFragment().apply {
            arguments = Bundle().apply {
                putBoolean("existing_user", true)
                putBoolean("is_profile_photo", isProfilePhoto)
            }
        }
    }

    /** The camera's view over its controls; no camera runs here, so capturing leaves the screen as after a photo. */
    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): android.view.View =
        android.widget.LinearLayout(inflater.context).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            val camera = com.syrino.android.features.camera.components.CameraComponent(com.syrino.android.features.camera.components.CameraModel().apply {
                status = com.syrino.android.app.models.strings.MNString.fromStringRes(com.syrino.android.R.string.camera_unavailable)
            })
            val controls = com.syrino.android.features.camera.components.CameraControlComponent(com.syrino.android.features.camera.components.CameraControlModel().apply {
                onCaptureHandler = { com.syrino.android.app.navigation.FragmentNavigator.handleBackPressed() }
            })
            addView(camera.createView(inflater, this))
            addView(controls.createView(inflater, this))
        }
}
