package com.syrino.android.app.analytics

import com.syrino.android.app.models.spaces.api.Network
import timber.log.Timber

/** An analytics event of [screen] being viewed, about an object of [objectType], in [network]. */
class ViewScreenAnalyticsEventModel(val screen: ViewScreenEvent, val objectType: ObjectType, val network: Network? = null) {
    fun logEvent() {
        Timber.i("Analytics view %s: %s in %s", screen.eventName, objectType.value, network?.name)
    }

    companion object {
        /** The event in the network that onboarding is joining. */
        @JvmStatic
        fun createEventModelWithIntermediateNetwork(screen: ViewScreenEvent, objectType: ObjectType) =
            ViewScreenAnalyticsEventModel(screen, objectType, Network.intermediate())
    }
}
