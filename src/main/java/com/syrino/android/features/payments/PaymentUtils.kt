package com.syrino.android.features.payments

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.SubscriptionData

object PaymentUtils {
    /** "subscribe to" for a recurring plan, "purchase" for a one-time one. */
    @JvmStatic
    fun getSubscribeToOrPurchase(plan: PlanData): MNString =
        MNString.fromStringRes(if (plan.isRecurring) R.string.payment_subscribe_to else R.string.payment_purchase)

    /** The buy button's label: "Subscribe" or "Buy". */
    @JvmStatic
    fun getBuyButtonShortDefinitive(plan: PlanData): MNString =
        MNString.fromStringRes(if (plan.isRecurring) R.string.action_subscribe else R.string.action_buy)

    /** A subscription's row title: its bundle's name and when it renews. */
    @JvmStatic
    fun getSubscriptionSettingsTitle(subscription: SubscriptionData): MNString =
        MNString.fromString(listOfNotNull(subscription.bundleName, subscription.currentPeriodEnd?.let { java.text.DateFormat.getDateInstance().format(it) }).joinToString(" · "))
}
