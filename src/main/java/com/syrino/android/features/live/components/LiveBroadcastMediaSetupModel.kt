/*
 * Holds the choices made before going live as a chainable model: every setter returns the model so
 * calls can be chained, and every public field has a private setter, so state changes only through
 * these methods. The setters for the selected camera, mirroring, voice isolation, blur and
 * microphone store the value and then call markDirty. The camera-list setter and the handler
 * setters store without calling it. Handlers stay null until set, so any caller must null-check
 * them before invoking.
 */
package com.syrino.android.features.live.components

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The media choices before going live: the cameras offered and the one selected, mirroring,
 * background blur, voice isolation and the microphone. Changes made on screen reach the handlers.
 */
class LiveBroadcastMediaSetupModel : BaseComponentModel<LiveBroadcastMediaSetupModel>() {
    /**
     * Starts empty and is replaced as a whole by setAvailableCameras; nothing here checks that
     * selectedCamera is one of these devices.
     */
    var availableCameras: List<MediaDevice> = emptyList()
        private set
    /**
     * Null means no camera is chosen, and setSelectedCamera accepts null to clear the choice.
     */
    var selectedCamera: MediaDevice? = null
        private set
    /**
     * This field is private and read through isCameraMirrored(), unlike the other settings, which
     * are properties with private setters.
     */
    private var cameraMirrored = false
    var voiceIsolation: Boolean = false
        private set
    var blurBackground: Boolean = false
        private set
    /**
     * The only setting that starts on, and the only one with no change handler.
     */
    var microphoneEnabled: Boolean = true
        private set

    /**
     * There is one handler slot per event, and setting a handler again replaces the earlier one.
     */
    var onCameraSelected: ((MediaDevice) -> Unit)? = null
        private set
    var onCameraMirrorChanged: ((Boolean) -> Unit)? = null
        private set
    var onBlurBackgroundChanged: ((Boolean) -> Unit)? = null
        private set
    var onVoiceIsolationChanged: ((Boolean) -> Unit)? = null
        private set

    fun setThemeContext(space: Space): LiveBroadcastMediaSetupModel = setThemeContext(space.theme)

    /**
     * Unlike the setting setters, this one does not call markDirty after storing.
     */
    fun setAvailableCameras(cameras: List<MediaDevice>): LiveBroadcastMediaSetupModel = apply { availableCameras = cameras }

    fun setSelectedCamera(camera: MediaDevice?): LiveBroadcastMediaSetupModel = apply { selectedCamera = camera }.markDirty()

    fun isCameraMirrored(): Boolean = cameraMirrored

    fun setCameraMirrored(mirrored: Boolean): LiveBroadcastMediaSetupModel = apply { cameraMirrored = mirrored }.markDirty()

    fun setVoiceIsolation(enabled: Boolean): LiveBroadcastMediaSetupModel = apply { voiceIsolation = enabled }.markDirty()

    fun setBlurBackground(enabled: Boolean): LiveBroadcastMediaSetupModel = apply { blurBackground = enabled }.markDirty()

    fun setMicrophoneEnabled(enabled: Boolean): LiveBroadcastMediaSetupModel = apply { microphoneEnabled = enabled }.markDirty()

    /**
     * The handler setters only store the lambda and do not call markDirty.
     */
    fun setOnCameraSelectedHandler(handler: (MediaDevice) -> Unit) = apply { onCameraSelected = handler }

    fun setOnCameraMirrorChangedHandler(handler: (Boolean) -> Unit) = apply { onCameraMirrorChanged = handler }

    fun setOnBlurBackgroundChangedHandler(handler: (Boolean) -> Unit) = apply { onBlurBackgroundChanged = handler }

    fun setOnVoiceIsolationChangedHandler(handler: (Boolean) -> Unit) = apply { onVoiceIsolationChanged = handler }
}
