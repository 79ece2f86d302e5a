package com.syrino.android.features.content.shared.data

import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.PostCard

/** A poll being written; pollType is "list", "continuous" or "percentage", empty until chosen. */
class DraftPoll(owningSpaceTag: Tag?, fallbackSpaceTag: Tag, val pollType: String = "") :
    DraftPost<PostCard?>("poll", owningSpaceTag, fallbackSpaceTag) {
    var question: String = ""

    /** The choices typed (a list poll's). */
    val choices = mutableListOf<com.syrino.android.features.content.polls.components.PollChoiceComponent.Choice>()

    companion object {
        /** A new poll of [pollType] in [space]. */
        @JvmStatic
        fun createForSpace(space: Tag, pollType: String) = DraftPoll(space, space, pollType)
    }
}
