package com.syrino.android.features.mfa.fragments

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/** The step of signing in asking for the authenticator app's code. */
class MFATokenPromptFragment : BaseComposeFragment() {
    override val title: MNString = MNString.fromStringRes(R.string.mfa_token_prompt_title)

    companion object
}
