package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.data.models.User

/** The prompt asking for the member's mini bio. */
class AddMiniBioFragment : PromptTextFragment(R.string.profile_mini_bio) {
    override var memberText: String
        get() = User.current().miniBio
        set(value) { User.current().miniBio = value }
}
