package com.syrino.android.data.models

import java.io.Serializable

/** A video to play and where it came from. */
class VideoSource(val url: String) : Serializable {
    companion object {
        /** The video of a post's header, from its proxy URL. */
        @JvmStatic
        fun createFromHeader(videoProxyUrl: String): VideoSource = VideoSource(videoProxyUrl)
    }
}
