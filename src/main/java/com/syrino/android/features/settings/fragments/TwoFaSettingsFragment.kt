package com.syrino.android.features.settings.fragments

import com.syrino.android.R

/** Two-factor sign-in settings. */
class TwoFaSettingsFragment : BaseSettingsFragment<TwoFaSettingsFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_item_two_factor)
    }
}
