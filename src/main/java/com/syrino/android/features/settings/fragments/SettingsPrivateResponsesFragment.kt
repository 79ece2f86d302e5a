package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.features.settings.viewmodels.SettingsPrivateResponsesFragmentModel

/** Who may answer the member privately. */
class SettingsPrivateResponsesFragment : BaseSettingsFragment<SettingsPrivateResponsesFragment>() {
    val model: SettingsPrivateResponsesFragmentModel = SettingsPrivateResponsesFragmentModel.Factory().create()

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_item_private_responses)
    }
}
