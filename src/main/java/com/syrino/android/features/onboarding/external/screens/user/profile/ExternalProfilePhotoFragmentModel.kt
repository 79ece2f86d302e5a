package com.syrino.android.features.onboarding.external.screens.user.profile

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding

/** The onboarding step asking for a profile photo: the camera, and the step's button. */
class ExternalProfilePhotoFragmentModel {
    val strategy get() = ExternalOnboarding.navigator.currentStrategy

    /** The device camera, handed the front-camera choice and whether a photo came back. */
    var photoCamera: (useFrontCamera: Boolean, onResult: (String?) -> Unit) -> Unit = { _, onResult -> onResult(null) }

    /** Takes a profile photo with the camera; [onResult] learns whether one was taken. */
    fun launchProfilePhotoCamera(useFrontCamera: Boolean, onResult: MNConsumer<Boolean>) {
        photoCamera(useFrontCamera) { photoUri ->
            if (photoUri != null) User.current().avatarUrl = photoUri
            MNCallback.safeInvoke(onResult, photoUri != null)
        }
    }

    /** A member creating their network goes on to its next step; the button stays busy meanwhile. */
    val primeButtonHandler = MNConsumer<ButtonModel> { button ->
        button.markBusy()
        strategy.goForward()
    }

    /** A member joining goes on to the next step. */
    val defaultButtonHandler = MNConsumer<ButtonModel> { strategy.goForward() }
}
