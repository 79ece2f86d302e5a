package com.syrino.android.features.profile.models

import com.syrino.android.data.models.User

/** The signed-in member as their own profile and its editor show it. */
sealed class UserState {
    /**
     * The member with the editor's callbacks: a cover photo picked (its drawable id), an about-me
     * suggestion taken, the avatar tapped; where the editor is scrolled to, the about-me generator's
     * state and the edited texts.
     */
    class Success(
        val user: User,
        val onCoverPhotoSelected: (Int) -> Unit,
        val onAboutMeSuggestionUsed: (String) -> Unit,
        val onAvatarClick: () -> Unit,
        val scrollTargetState: ScrollTargetState,
        val generatedAboutMeState: GeneratedAboutMeState,
        val textFields: ProfileEditTextFields = ProfileEditTextFields.from(user),
    ) : UserState() {
        constructor(user: User) : this(user, {}, {}, {}, ScrollTargetState.NONE, GeneratedAboutMeState.Default {})
    }
}
