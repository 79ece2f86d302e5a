package com.syrino.android.features.web3.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A wallet in the list of wallets to connect; busy while it connects. */
class WalletListItemModel : BaseComponentModel<WalletListItemModel>()
