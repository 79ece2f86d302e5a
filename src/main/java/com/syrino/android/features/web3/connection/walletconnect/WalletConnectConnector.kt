package com.syrino.android.features.web3.connection.walletconnect

import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectConfig

/** Connects a wallet through WalletConnect, described to the wallet by [config]. */
class WalletConnectConnector(val config: WalletConnectConfig, messageBase: String, messageArgs: List<Any>) :
    BaseWalletConnector(messageBase, messageArgs) {
    /** The prefix naming this app as the provider in the wallet's requests: its name, lower-cased, without blanks. */
    fun createProviderPrefix(): String = config.name.lowercase().filterNot { it.isWhitespace() } + ":"
}
