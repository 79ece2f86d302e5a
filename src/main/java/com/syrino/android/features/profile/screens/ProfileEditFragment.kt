package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Editing the member's profile, opened at [scrollTarget]. */
class ProfileEditFragment private constructor(val scrollTarget: ProfileEditScrollTarget) : FullComponentFragment() {
    override fun onSetupComponents() {
        setTitle(R.string.screen_edit_profile)
        TitleComponent(TitleModel.createFor(this)).attachToFragment(this)
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(scrollTarget: ProfileEditScrollTarget = ProfileEditScrollTarget.Top): ProfileEditFragment = ProfileEditFragment(scrollTarget)
    }
}
