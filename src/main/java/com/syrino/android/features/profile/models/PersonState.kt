package com.syrino.android.features.profile.models

import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget

/** The member a profile shows. */
sealed class PersonState {
    /** [onEditProfile] opens the profile editor at a target (the member's own profile only). */
    class Success(val person: Person, val onEditProfile: (ProfileEditScrollTarget) -> Unit) : PersonState()
}
