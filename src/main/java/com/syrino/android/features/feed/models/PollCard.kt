package com.syrino.android.features.feed.models

import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag

/** A poll post. */
class PollCard(postId: Long, title: String, creator: Person, owningSpaceTag: Tag) :
    PostCard(postId, "poll", title, creator, owningSpaceTag)
