// Stands in for the Amazon Chime SDK's GL parts (com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl).
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl

import android.content.Context
import android.view.View
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSink

interface EglCoreFactory

class DefaultEglCoreFactory : EglCoreFactory

/** A render view; mirror flips the picture left to right. No frames are drawn here: a grey area shows where the video is. */
open class SurfaceRenderView(context: Context) : View(context), VideoSink {
    var mirror: Boolean = false

    init {
        setBackgroundColor(0xFFCCCCCC.toInt())
    }
}
