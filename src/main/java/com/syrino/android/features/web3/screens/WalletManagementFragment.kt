package com.syrino.android.features.web3.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.ui.utils.DialogUtil

/** The member's linked web3 wallets: each one's address and the app it lives in, and a row to unlink it. */
class WalletManagementFragment : BaseSettingsFragment<WalletManagementFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_item_wallets)
        listWallets()
    }

    private fun listWallets() {
        NetworkPresenter.getWallets(this, MNConsumer { wallets ->
            if (wallets.isEmpty()) addText(resolveString(R.string.settings_wallets_none))
            wallets.forEach { wallet ->
                addText(resolveString(R.string.settings_wallet_format, wallet.address, wallet.provider.name))
                // The member's only wallet is the active one; once confirmed, it is unlinked and the list shown again.
                addButton(MNString.fromStringRes(R.string.settings_wallet_unlink_format, wallet.address)) {
                    DialogUtil.showUnlinkWalletDialog(true, MNAction {
                        NetworkPresenter.unlinkWallet(this, MNAction { reset(); listWallets() }, MNConsumer { DialogUtil.showError(it) })
                    }, MNAction { })
                }
            }
            renderAndPopulate()
        }, MNConsumer { DialogUtil.showError(it) })
    }
}
