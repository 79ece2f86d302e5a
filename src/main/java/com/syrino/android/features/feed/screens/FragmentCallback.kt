package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.web3.components.WalletsListComposite

/** Runs once a screen's request is over, chosen by [kind]. */
class FragmentCallback(private val target: Any, private val kind: Int) : MNAction {
    override fun runThrows() {
        when (kind) {
            // The wallet is linked (or not): Add wallet can be tapped again.
            19 -> (target as WalletsListComposite).addWalletButton.model.markIdle()
        }
    }
}
