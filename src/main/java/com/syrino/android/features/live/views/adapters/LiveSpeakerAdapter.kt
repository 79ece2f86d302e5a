package com.syrino.android.features.live.views.adapters

import com.syrino.android.features.live.views.ui.LiveSpeakerView

/** The broadcast's speaker tiles; the local member's own tile is [localSpeakerView]. */
class LiveSpeakerAdapter {
    var localSpeakerView: LiveSpeakerView? = null
}
