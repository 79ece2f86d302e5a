// Stands in for the Amazon Chime SDK's video pipeline (com.amazonaws.services.chime.sdk.meetings.audiovideo.video):
// no frames flow here (there is no camera or GL); sources keep the sinks they feed so the chain the
// code builds can be read back.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video

import android.content.Context
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.SurfaceRenderView
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger

interface VideoSink

interface VideoSource {
    fun addVideoSink(sink: VideoSink)
    fun removeVideoSink(sink: VideoSink)
}

/** A source that keeps its sinks in the order they were added. */
open class SinkList : VideoSource {
    val sinks = mutableListOf<VideoSink>()
    override fun addVideoSink(sink: VideoSink) { if (sink !in sinks) sinks.add(sink) }
    override fun removeVideoSink(sink: VideoSink) { sinks.remove(sink) }
}

/** A view that shows the frames it is fed. */
class DefaultVideoRenderView(context: Context) : SurfaceRenderView(context) {
    var logger: Logger? = null
    var isInitialized: Boolean = false
        private set

    fun init(eglCoreFactory: EglCoreFactory) {
        isInitialized = true
    }

    fun release() {
        isInitialized = false
    }
}
