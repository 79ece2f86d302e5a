package com.syrino.android.features.onboarding.external.screens.user.profile

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.text.TextModel

/** The account screen of onboarding: the profile photo's notice and its add/delete button. */
class ExternalAccountManagementFragmentModel {
    /** The notice asking for a profile photo; hidden once there is one or it is removed. */
    val avatarNoticeModel = TextModel()

    /** The device camera, handed the front-camera choice and whether a photo came back. */
    var photoCamera: (useFrontCamera: Boolean, onResult: (String?) -> Unit) -> Unit = { _, onResult -> onResult(null) }

    /** Takes a profile photo with the camera; [onResult] learns whether one was taken. */
    fun launchProfilePhotoCamera(useFrontCamera: Boolean, onResult: MNConsumer<Boolean>) {
        photoCamera(useFrontCamera) { photoUri ->
            if (photoUri != null) User.current().avatarUrl = photoUri
            MNCallback.safeInvoke(onResult, photoUri != null)
        }
    }

    /** The button offers to add a photo when the member has the default avatar (or just removed theirs), else to delete it. */
    fun updateAddDeleteProfilePhotoButtonText(button: ButtonModel, avatarRemoved: Boolean) {
        button.buttonText = MNString.fromStringRes(
            if (avatarRemoved || User.current().isDefaultAvatar) R.string.profile_photo_add else R.string.profile_photo_delete
        )
    }

    val saveButton = com.syrino.android.app.component.button.ButtonModel()

    val strategy get() = com.syrino.android.features.onboarding.external.models.ExternalOnboarding.navigator.currentStrategy
}
