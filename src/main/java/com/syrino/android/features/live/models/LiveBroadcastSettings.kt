/*
 * Wraps a running broadcast's media settings so that each property assignment notifies a single
 * listener with the matching event.
 */
package com.syrino.android.features.live.models

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.syrino.android.features.live.constants.LiveBroadcastEvent

/** A running broadcast's media settings; each change is told to [onChanged] as its event. */
class LiveBroadcastSettings(
    selectedCamera: MediaDevice?,
    isCameraMirrored: Boolean,
    isVoiceFocusEnabled: Boolean,
    isBackgroundBlurEnabled: Boolean
) {
    /**
     * Holds a single listener, so setting it replaces the previous one. Constructor values go
     * straight to the backing fields, so no event fires during construction.
     */
    var onChanged: ((LiveBroadcastEvent) -> Unit)? = null

    /**
     * The event fires after the field is updated, so the listener reads the new value. It fires on
     * every assignment, even one that stores the same value.
     */
    var selectedCamera: MediaDevice? = selectedCamera
        set(value) { field = value; onChanged?.invoke(LiveBroadcastEvent.CAMERA_CHANGED) }
    var isCameraMirrored: Boolean = isCameraMirrored
        set(value) { field = value; onChanged?.invoke(LiveBroadcastEvent.MIRROR_CHANGED) }
    var isVoiceFocusEnabled: Boolean = isVoiceFocusEnabled
        set(value) { field = value; onChanged?.invoke(LiveBroadcastEvent.VOICE_FOCUS_CHANGED) }
    var isBackgroundBlurEnabled: Boolean = isBackgroundBlurEnabled
        set(value) { field = value; onChanged?.invoke(LiveBroadcastEvent.BACKGROUND_BLUR_CHANGED) }
}
