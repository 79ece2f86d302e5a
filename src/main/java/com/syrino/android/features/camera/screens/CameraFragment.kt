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
}
