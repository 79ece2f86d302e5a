package com.syrino.android.data.json

import java.io.Serializable

/** A post's own data as the server sends it: its header media and moderation state. */
class PostData(
    val headerImageUrl: String = "",
    /** The proxy URL of the header video; empty when the header is no video. */
    val headerVideo: String = "",
    val isApprovableContent: Boolean = false
) : Serializable {
    val isVideo: Boolean get() = headerVideo.isNotEmpty()

    /** The kind of post a course item is, which the course names in its own words ("lesson", ...). */
    var promptType: String = "lesson"

    /** The image the post is shown with. */
    val mainImageUrl: String get() = headerImageUrl

    /** The post's reactions as the server last sent them. */
    var reactions: List<com.syrino.android.features.reactions.data.EmojiReactionData> = emptyList()
}
