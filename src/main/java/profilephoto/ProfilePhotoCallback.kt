package profilephoto

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel

/** Hears whether the camera gave a profile photo (true) or none, chosen by [kind]. */
class ProfilePhotoCallback(
    private val model: ExternalProfilePhotoFragmentModel,
    private val avatar: StackedAvatarModel,
    private val kind: Int
) : MNConsumer<Boolean> {
    override fun acceptThrows(photoTaken: Boolean) {
        when (kind) {
            // The avatar shows the new photo.
            4 -> if (photoTaken) avatar.setAvatarUrls(listOfNotNull(User.current().avatarUrl))
        }
    }
}
