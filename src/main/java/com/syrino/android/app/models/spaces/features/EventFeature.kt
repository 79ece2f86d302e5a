package com.syrino.android.app.models.spaces.features

import com.syrino.android.app.network.NetworkPresenter

/** A space's events: whether new ones came since last seen, and whether one is live now. */
class EventFeature(val spaceId: Long) {
    var hasNewEvents = false
        private set
    var hasLiveEvents = false
        private set

    fun markNewEvents() {
        hasNewEvents = true
    }

    fun checkForLiveEvents() {
        hasLiveEvents = NetworkPresenter.hasLiveMeeting(spaceId)
    }
}
