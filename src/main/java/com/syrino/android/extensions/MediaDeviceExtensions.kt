package com.syrino.android.extensions

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType

/** The front camera among [devices], else the first device, else none. */
fun frontOrAny(devices: List<MediaDevice>): MediaDevice? =
    devices.find { it.type == MediaDeviceType.VIDEO_FRONT_CAMERA } ?: devices.firstOrNull()
