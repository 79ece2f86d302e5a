package com.syrino.android.features.web3.components

import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel

/** The wallets to connect, with the action text under them. */
class WalletsListComposite {
    val actionText = TextComponent(TextModel())
}
