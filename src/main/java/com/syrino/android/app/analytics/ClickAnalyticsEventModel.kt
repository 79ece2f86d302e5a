package com.syrino.android.app.analytics

import com.syrino.android.app.models.spaces.api.Network
import timber.log.Timber

/** An analytics event of a tap on [screen]'s element, about an object of [objectType], in [network]. */
class ClickAnalyticsEventModel(val screen: ClickEvent, val objectType: ObjectType? = null, val network: Network? = null) {
    fun logEvent() {
        Timber.i("Analytics click %s: %s in %s", screen.eventName, objectType?.value, network?.name)
    }

    companion object {
        /** The event in the network that onboarding is joining. */
        @JvmStatic
        fun createEventModelWithIntermediateNetwork(screen: ClickEvent, objectType: ObjectType) =
            ClickAnalyticsEventModel(screen, objectType, Network.intermediate())
    }

    /** The id of the thing the event is about, when one is told. */
    var targetId: String? = null
        private set

    constructor(screen: ClickEvent, targetType: ObjectType, targetId: String) : this(screen, targetType) {
        this.targetId = targetId
    }
}
