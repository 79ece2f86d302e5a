package com.syrino.android.features.feed.models

import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag

/** An event post. */
open class EventCard(
    postId: Long,
    title: String,
    creator: Person,
    owningSpaceTag: Tag,
    val isRecurring: Boolean,
    val canCurrentUserMessage: Boolean,
    /** Which instance of a recurring event is shown, 0 for the first. */
    val instanceIndex: Int = 0
) : PostCard(postId, "event", title, creator, owningSpaceTag)
