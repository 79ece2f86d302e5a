package com.syrino.android.features.web3.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.ui.utils.DialogUtil

/** The member's linked web3 wallets: each one's address and the app it lives in. */
class WalletManagementFragment : BaseSettingsFragment<WalletManagementFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_item_wallets)
        NetworkPresenter.getWallets(this, MNConsumer { wallets ->
            if (wallets.isEmpty()) addText(resolveString(R.string.settings_wallets_none))
            wallets.forEach { addText(resolveString(R.string.settings_wallet_format, it.address, it.provider.name)) }
            renderAndPopulate()
        }, MNConsumer { DialogUtil.showError(it) })
    }
}
