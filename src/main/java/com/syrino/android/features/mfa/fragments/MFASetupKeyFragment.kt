package com.syrino.android.features.mfa.fragments

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/** The step of two-factor setup giving the key to enter in an authenticator app. */
class MFASetupKeyFragment : BaseComposeFragment() {
    override val title: MNString = MNString.fromStringRes(R.string.mfa_setup_key_title)

    companion object
}
