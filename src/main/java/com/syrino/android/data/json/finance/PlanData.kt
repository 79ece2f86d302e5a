package com.syrino.android.data.json.finance

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/** A plan a bundle is sold under: recurring every interval, or paid once. */
class PlanData(var id: Long, val interval: String?) {
    val isRecurring: Boolean get() = interval != null

    /** "Monthly", "Yearly" or "One-time". */
    val intervalText: MNString
        get() = MNString.fromStringRes(
            when (interval) {
                "month" -> R.string.plan_interval_monthly
                "year" -> R.string.plan_interval_yearly
                else -> R.string.plan_interval_one_time
            }
        )

    /** No plan: a space that suggests none. */
    constructor() : this(0, null)

    var price: Long = 0
    var trialDays: Int = 0
    var tokenGated: Boolean = false

    val isEmpty: Boolean get() = id == 0L

    fun hasFreeTrial(): Boolean = trialDays > 0

    fun isTokenGated(): Boolean = tokenGated

    fun isOneTimePurchase(): Boolean = !isRecurring

    /** The bundle the plan sells. */
    var bundleId: Long = 0
}
