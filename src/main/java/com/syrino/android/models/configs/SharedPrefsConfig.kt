package com.syrino.android.models.configs

/** Keys of the app's stored preferences. */
object SharedPrefsConfig {
    const val liveFrontCameraMirroringEnabledKey = "live_front_camera_mirroring_enabled"
    const val liveVoiceFocusEnabledKey = "live_voice_focus_enabled"
    const val liveBackgroundBlurEnabledKey = "live_background_blur_enabled"
    const val liveMicrophonePreviewEnabledKey = "live_microphone_preview_enabled"
    const val liveCameraPreviewEnabledKey = "live_camera_preview_enabled"
    const val liveRecordLivestreamEnabledKey = "live_record_livestream_enabled"
    const val liveNotifyMembersEnabledKey = "live_notify_members_enabled"
}
