package com.syrino.android.features.live.models

import android.media.MediaRecorder
import com.syrino.android.app.callbacks.MNConsumer

/** Reads the microphone's level while it is live; [levelConsumer] gets each reading in decibels. */
class MicrophoneMeter(val levelConsumer: MNConsumer<Double>) {
    var isMicrophoneLive: Boolean = false
    var recorder: MediaRecorder? = null
}
