package com.syrino.android.features.settings.fragments

import com.syrino.android.R

/** Second-factor sign-in: the authenticator set up for the member. */
class MFASettingsFragment : BaseSettingsFragment<MFASettingsFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_item_two_factor)
    }
}
