// Stands in for the Amazon Chime SDK's media devices (com.amazonaws.services.chime.sdk.meetings.device):
// the camera is a device that can't run here, so a device is only its label and type.
package com.amazonaws.services.chime.sdk.meetings.device

enum class MediaDeviceType { AUDIO_BLUETOOTH, AUDIO_WIRED_HEADSET, AUDIO_BUILTIN_SPEAKER, AUDIO_HANDSET, VIDEO_FRONT_CAMERA, VIDEO_BACK_CAMERA, OTHER }

data class MediaDevice(val label: String, val type: MediaDeviceType)
