package com.syrino.android.features.web3.constants

/** The crypto wallets a member can link. */
enum class WalletProvider {
    METAMASK,
    COINBASE,
    WALLET_CONNECT
}
