package com.syrino.android.data.models

import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.features.feed.models.PostCard
import java.io.Serializable

/** A video to play and where it came from. */
class VideoSource(val url: String) : Serializable {
    companion object {
        /** The video of a post's header, from its proxy URL. */
        @JvmStatic
        fun createFromHeader(videoProxyUrl: String): VideoSource = VideoSource(videoProxyUrl)

        /** A video linked from a course lesson's content, named after the lesson. */
        @JvmStatic
        fun createFromCard(
            space: com.syrino.android.app.models.spaces.api.OwnableSpace?,
            item: com.syrino.android.features.course.data.CourseItem,
            data: com.syrino.android.data.json.webui.JSVideoSourceData
        ): VideoSource = VideoSource(data.url).apply { title = item.post.postTitle }

        /** A video that a card's document links to, played for the card in [space] (a space or the network). */
        @JvmStatic
        fun createFromCard(space: Any?, card: PostCard, videoData: JSVideoSourceData): VideoSource = VideoSource(videoData.url)
    }

    /** What the video is called, when it has a name. */
    var title: String = ""
}
