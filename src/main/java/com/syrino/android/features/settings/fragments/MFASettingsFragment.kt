package com.syrino.android.features.settings.fragments

import com.syrino.android.features.settings.viewmodels.MFASettingsFragmentModel
import com.syrino.android.ui.dialogs.compose.SmallDialog

import com.syrino.android.R

/** Second-factor sign-in: the authenticator set up for the member. */
class MFASettingsFragment : BaseSettingsFragment<MFASettingsFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_item_two_factor)
        addActionButton(R.string.mn_mfa_reset_button) { app.decode.coil.SwitchFunction0(this, 13).invoke() }
    }

    val model = MFASettingsFragmentModel()

    /** Asks to confirm the reset; confirming deletes the authenticator. */
    fun showResetDialog() = SmallDialog { app.mfa.MfaResetDialogContent(model)(this) }.show()

    /** The screen's actions: resetting asks for confirmation first. */
    inner class ViewModel {
        fun onResetMFA() = showResetDialog()
    }

    val viewModel = ViewModel()
}
