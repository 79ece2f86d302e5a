package com.syrino.android.features.gamification.models

import com.syrino.android.features.gamification.data.GiftTransactionData

/** A row of the gifts list: the gift [transaction]. */
class GiftTransactionItemModel(val transaction: GiftTransactionData)
