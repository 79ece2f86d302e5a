package com.syrino.android.features.web3.components

import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel

/** The wallets to connect, with the action text under them. */
class WalletsListComposite {
    val actionText = TextComponent(TextModel())

    /** Adds a wallet; busy while the wallet is linked. */
    val addWalletButton = com.syrino.android.app.component.button.ButtonComponent(com.syrino.android.app.component.button.ButtonModel())

    /** What the list does: how a new wallet is linked. */
    val walletsModel = WalletsModel()

    class WalletsModel {
        private var onAddWalletHandler: com.syrino.android.app.callbacks.MNBiConsumer<com.syrino.android.features.web3.models.json.body.CreateWalletBody, com.syrino.android.app.callbacks.MNAction>? = null

        /** The handler that links a new wallet, then runs the action it is given. */
        fun getOnAddWalletHandler() = onAddWalletHandler

        fun setOnAddWalletHandler(handler: com.syrino.android.app.callbacks.MNBiConsumer<com.syrino.android.features.web3.models.json.body.CreateWalletBody, com.syrino.android.app.callbacks.MNAction>) {
            onAddWalletHandler = handler
        }
    }
}
