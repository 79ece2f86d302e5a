package com.syrino.android.features.profile.models

import com.syrino.android.features.profile.constants.ProfileEditScrollTarget

/** Where the editor is to scroll; [onScrolled] is told once it got there. */
class ScrollTargetState(val target: ProfileEditScrollTarget, val onScrolled: (ProfileEditScrollTarget) -> Unit) {
    companion object {
        val NONE = ScrollTargetState(ProfileEditScrollTarget.None) {}
    }
}
