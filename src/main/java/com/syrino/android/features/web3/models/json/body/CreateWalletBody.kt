package com.syrino.android.features.web3.models.json.body

import com.syrino.android.features.web3.constants.WalletProvider

/** A wallet to link to the member: its address, the app it lives in, and the message it signed. */
class CreateWalletBody(val address: String, val provider: WalletProvider, val signature: String)
