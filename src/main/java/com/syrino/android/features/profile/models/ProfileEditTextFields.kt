/*
 * Holds one editable TextFieldState per profile text; from seeds each field from a User, so the
 * editor opens with the member's current first name, last name, mini bio and introduction.
 */
package com.syrino.android.features.profile.models

import androidx.compose.foundation.text.input.TextFieldState
import com.syrino.android.data.models.User

/** The texts the profile editor edits. */
class ProfileEditTextFields(
    val firstName: TextFieldState,
    val lastName: TextFieldState,
    val miniBio: TextFieldState,
    val introduction: TextFieldState,
) {
    companion object {
        fun from(user: User) = ProfileEditTextFields(TextFieldState(user.firstName), TextFieldState(user.lastName),
            TextFieldState(user.miniBio), TextFieldState(user.introductionText))
    }
}
