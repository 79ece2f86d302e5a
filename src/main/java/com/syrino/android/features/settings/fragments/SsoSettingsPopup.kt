package com.syrino.android.features.settings.fragments

import com.syrino.android.R

/** For single sign-on networks: the account is changed with the network's own sign-in. */
class SsoSettingsPopup : BaseSettingsFragment<SsoSettingsPopup>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_change_account)
        addText(resolveString(R.string.settings_sso_change_account_body))
    }

    override fun isPopupNavigation(): Boolean = true
}
