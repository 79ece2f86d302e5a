package photos

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel

/** Merged lambda; kind 3: the camera gave a profile photo (true) or none: the photo button's text follows. */
class ProfilePhotoCallback(
    private val model: ExternalAccountManagementFragmentModel,
    private val button: ButtonModel,
    private val kind: Int
) : MNConsumer<Boolean> {
    override fun acceptThrows(photoTaken: Boolean) {
        when (kind) {
            3 -> if (photoTaken) {
                model.avatarNoticeModel.gone()
                model.updateAddDeleteProfilePhotoButtonText(button, false)
                button.markDirty()
            }
        }
    }
}
