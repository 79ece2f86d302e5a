package com.syrino.android.data.json.finance

/** The member's purchases, one list per kind; each list holds its first items and the total count. */
class PaymentsSummaryData(
    val upcomingCharges: Section<SubscriptionData> = Section(),
    val imported: Section<PurchasedBundleData> = Section(),
    val subscriptions: Section<PurchasedBundleData> = Section(),
    val installments: Section<PurchasedBundleData> = Section(),
    val purchases: Section<PurchasedBundleData> = Section(),
    val free: Section<PurchasedBundleData> = Section(),
    val other: Section<PurchasedBundleData> = Section(),
    val tokenGated: Section<PurchasedBundleData> = Section(),
    val pending: Section<PurchasedBundleData> = Section(),
    val pastSubscriptions: Section<PurchasedBundleData> = Section(),
) {
    class Section<T>(val items: List<T> = emptyList(), val totalCount: Int = items.size)
}
