// Stands in for the Amazon Chime SDK's camera capture (com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture):
// the camera is a device that can't run here; the source keeps its device, sinks and whether it was started.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture

import android.content.Context
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.SinkList
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger

class DefaultSurfaceTextureCaptureSourceFactory(val logger: Logger, val eglCoreFactory: EglCoreFactory)

class DefaultCameraCaptureSource(
    val context: Context,
    val logger: Logger,
    val surfaceTextureCaptureSourceFactory: DefaultSurfaceTextureCaptureSourceFactory
) : SinkList() {
    var device: MediaDevice? = null
    var isCapturing: Boolean = false
        private set

    fun start() { isCapturing = true }

    fun stop() { isCapturing = false }

    /** Lets go of the camera and the sinks it fed. */
    fun release() {
        stop()
        sinks.clear()
    }
}
