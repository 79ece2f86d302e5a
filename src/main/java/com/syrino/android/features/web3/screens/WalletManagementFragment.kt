package com.syrino.android.features.web3.screens

import com.syrino.android.R
import com.syrino.android.features.settings.fragments.BaseSettingsFragment

/** The member's linked web3 wallets. */
class WalletManagementFragment : BaseSettingsFragment<WalletManagementFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_item_wallets)
    }
}
