package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.data.models.User

/** The prompt asking the member to introduce themselves. */
class AddIntroFragment : PromptTextFragment(R.string.profile_introduction) {
    override var memberText: String
        get() = User.current().introductionText
        set(value) { User.current().introductionText = value }
}
