package com.syrino.android.features.profile.models

import com.syrino.android.features.profile.constants.ProfileEditScrollTarget

/** Where the profile editor scrolls to; [onScrolled] runs once it is there. */
class ScrollTargetState(val target: ProfileEditScrollTarget, val onScrolled: (ProfileEditScrollTarget) -> Unit)
