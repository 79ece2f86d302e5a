package com.syrino.android.features.gamification.data

/** A gift given to a member; lists key it by [id]. */
class GiftTransactionData(val id: Long) {
    /** Who gave the gift. */
    lateinit var sender: com.syrino.android.data.models.Person
}
