package com.syrino.android.features.feed.models

import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag

/** A quick post: a short text a member posts in a space, without a title. */
class QuickPostCard(postId: Long, creator: Person, owningSpaceTag: Tag, val text: String) :
    PostCard(postId, "post", "", creator, owningSpaceTag)
