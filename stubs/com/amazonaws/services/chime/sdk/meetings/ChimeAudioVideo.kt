// Stands in for the Amazon Chime SDK's audio-video facades (com.amazonaws.services.chime.sdk.meetings.audiovideo
// and .realtime).
package com.amazonaws.services.chime.sdk.meetings.audiovideo

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSource
import com.amazonaws.services.chime.sdk.meetings.realtime.RealtimeControllerFacade

interface AudioVideoControllerFacade {
    val localVideoSource: VideoSource?
    fun startLocalVideo(source: VideoSource)
    fun stop()
}

interface AudioVideoFacade : AudioVideoControllerFacade, RealtimeControllerFacade

/** A meeting's attendee: its id in the meeting and the app's id for the member. */
data class AttendeeInfo(val attendeeId: String, val externalUserId: String)
