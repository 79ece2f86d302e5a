package com.syrino.android.features.gamification.models

import com.syrino.android.features.gamification.data.GiftTransactionData

/** The details of the gift [transaction]. */
class GiftTransactionDetailsModel(val transaction: GiftTransactionData)
