package com.syrino.android.features.feed.models

import app.ui.callbacks.ActionDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag

/** A poll post; a tap on it opens the post. */
class PollCard(postId: Long, title: String, creator: Person, owningSpaceTag: Tag) :
    PostCard(postId, "poll", title, creator, owningSpaceTag) {
    /** The card's tap, whatever it carries. */
    @Transient val onCardClick: MNConsumer<Any?> = ActionDispatcher(this, 16)
}
