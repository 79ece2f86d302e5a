// Stands in for the Amazon Chime SDK's background blur (com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundblur):
// a processor is a sink of the camera and a source for the next sink; it keeps its strength and sinks.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundblur

import android.content.Context
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.SinkList
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSink
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger

class BackgroundBlurConfiguration(val blurStrength: Float)

class BackgroundBlurVideoFrameProcessor(
    val logger: Logger,
    val eglCoreFactory: EglCoreFactory,
    val context: Context,
    val configuration: BackgroundBlurConfiguration
) : SinkList(), VideoSink {
    /** Lets go of the sinks it fed. */
    fun release() = sinks.clear()
}
