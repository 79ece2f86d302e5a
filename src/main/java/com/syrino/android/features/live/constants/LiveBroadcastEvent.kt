package com.syrino.android.features.live.constants

/** A change to a running broadcast's settings. */
enum class LiveBroadcastEvent { CAMERA_CHANGED, MIRROR_CHANGED, VOICE_FOCUS_CHANGED, BACKGROUND_BLUR_CHANGED }
