package com.syrino.android.data.json.finance

import java.io.Serializable

/** A bundle the member bought, with its subscription (when it is one) and some of its products. */
class PurchasedBundleData(
    val id: Long = 0,
    val name: String = "",
    val isSubscription: Boolean = false,
    /** Billed outside the app stores, by the network itself. */
    val isExternalBundle: Boolean = false,
    val subscription: SubscriptionData = SubscriptionData(),
    val products: List<ProductData> = emptyList(),
    val totalProductCount: Int = products.size
) : Serializable {
    val isTrialingSubscription: Boolean get() = isSubscription && subscription.status == "trialing"
    val productCount: Int get() = products.size

    fun isTrialingSubscriptionOrPastDue(): Boolean = isTrialingSubscription || subscription.isPastDue
}
