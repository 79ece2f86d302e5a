package com.syrino.android.features.settings.fragments

import com.syrino.android.R

/** The first step of deleting the member's account for good. */
class SettingsDeleteAccountFragment : BaseSettingsFragment<SettingsDeleteAccountFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_item_delete_user)
        addText(resolveString(R.string.settings_delete_account_body))
        // Who the member is signed in as; a tap opens the account's management, whose alert deletes the account.
        val signedInAs = com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel()
        signedInAs.onClickHandler = { app.consumers.ResultConsumer(15).accept(signedInAs) }
        addBodyComponent(com.syrino.android.features.onboarding.external.component.ExternalSignedInAsComponent(signedInAs))
        // The member may log out instead; the button stays busy until the sign-out ends.
        val logOut = addSimpleButton(false, R.string.settings_item_log_out) {}
        logOut.model.onClickHandler = {
            logOut.model.markBusy()
            app.tasks.DispatchingAction(this, logOut.model, 1).run()
        }
    }

    companion object {
        @JvmStatic
        fun create(): SettingsDeleteAccountFragment = SettingsDeleteAccountFragment()
    }
}
