package com.syrino.android.features.profile.constants

/** Where the profile editor opens scrolled to. */
sealed class ProfileEditScrollTarget : java.io.Serializable {
    data object Top : ProfileEditScrollTarget()

    class CustomField(val customFieldId: Long) : ProfileEditScrollTarget()
}
