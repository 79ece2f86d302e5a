package com.syrino.android.features.web3.models.json

import com.syrino.android.features.web3.constants.WalletProvider

/** A crypto wallet linked to the member: its address and the app it lives in. */
class Wallet(val address: String, val provider: WalletProvider) : java.io.Serializable
