package profileactions

import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel

/**
 * Merged lambda of the profile editor: kind 1 asks for about-me suggestions, 2 takes the picked
 * cover photo, 3 the about-me text.
 */
class ProfileActionCallback(private val model: ProfileEditFragmentModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            1 -> model.requestAboutMeSuggestions()
            2 -> model.coverPhotoUrl = value as String?
            3 -> model.aboutMeText = value as String
        }
    }
}
