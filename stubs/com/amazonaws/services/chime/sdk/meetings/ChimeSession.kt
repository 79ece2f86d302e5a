// Stands in for the Amazon Chime SDK's meeting session (com.amazonaws.services.chime.sdk.meetings.session,
// .audiovideo, .realtime): the meeting service can't run here; the session keeps what the app asked of it
// (the local video source, voice focus).
package com.amazonaws.services.chime.sdk.meetings.session

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoFacade
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSource

class DefaultMeetingSession(val meetingId: String) {
    val audioVideo: AudioVideoFacade = object : AudioVideoFacade {
        override var localVideoSource: VideoSource? = null
        override var isVoiceFocusEnabled: Boolean = false

        override fun startLocalVideo(source: VideoSource) { localVideoSource = source }

        /** Leaves the meeting: the local video is no longer sent. */
        override fun stop() { localVideoSource = null }

        override fun realtimeSetVoiceFocusEnabled(enabled: Boolean): Boolean {
            isVoiceFocusEnabled = enabled
            return true
        }
    }
}
