package com.syrino.android.app.analytics.legacy

import timber.log.Timber

/** Analytics events of the older kind: an action on a label in a category, with a value. */
object LegacyAnalytics {
    @JvmStatic
    fun sendEvent(action: String, label: String, category: String, value: String) {
        Timber.i("Analytics event: $category / $label / $action / $value")
    }

    /** Counts a view of the named screen. */
    @JvmStatic
    fun sendGAScreen(screenName: String) {
        Timber.i("Analytics screen: $screenName")
    }

    /** An event of a category, an action and its label. */
    @JvmStatic
    fun sendGAEvent(category: String, action: String, label: String) {
        Timber.i("Analytics event: $category / $action / $label")
    }

    /** The event, in the network [networkId]. */
    @JvmStatic
    fun sendEvent(action: String, label: String, category: String, value: String, networkId: Long) {
        Timber.i("Analytics event: $category / $label / $action / $value / network $networkId")
    }

    /** Something was shared ([method]: how), as an event of [category]. */
    fun sendSharedEvent(action: String, label: String, category: String, value: String, method: String, networkId: Long) =
        sendEvent(action, label, category, "$value ($method)", networkId)
}
