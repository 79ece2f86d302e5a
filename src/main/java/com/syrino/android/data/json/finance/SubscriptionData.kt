package com.syrino.android.data.json.finance

import java.io.Serializable
import java.util.Date

/** A bundle's subscription: its state and the end of the period paid for. */
class SubscriptionData(
    val status: String = "",
    val currentPeriodEnd: Date? = null,
    /** Brought over from another billing system, at its own price. */
    val isImported: Boolean = false
) : Serializable {
    val isPastDue: Boolean get() = status == "past_due"

    /** The bundle this subscription is to. */
    var bundleId: Long = 0

    /** The name of the bundle this subscription is to. */
    var bundleName: String? = null
}
