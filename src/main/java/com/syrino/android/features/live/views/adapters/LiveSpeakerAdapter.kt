package com.syrino.android.features.live.views.adapters

import com.syrino.android.features.live.views.ui.LiveSpeakerView

/** The broadcast's speaker tiles; the local member's own tile is [localSpeakerView]. */
class LiveSpeakerAdapter {
    var localSpeakerView: LiveSpeakerView? = null

    /** The meeting attendee speaking now, null before anyone spoke. */
    var activeSpeakerId: String? = null
        private set

    fun setActiveSpeaker(attendeeId: String) {
        activeSpeakerId = attendeeId
    }

    /** The local member's tile leaves its preview and shows them as a speaker of the broadcast. */
    fun updateLocalSpeaker() {
        localSpeakerView?.setLocalPreviewMode(false)
    }
}
