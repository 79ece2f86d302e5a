package com.syrino.android.features.feed.models

import app.ui.callbacks.ActionDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData

/** A poll post; a tap on it opens the post. */
class PollCard(postId: Long, title: String, creator: Person, owningSpaceTag: Tag) :
    PostCard(postId, "poll", title, creator, owningSpaceTag) {
    /** The card's tap, whatever it carries. */
    @Transient val onCardClick: MNConsumer<Any?> = ActionDispatcher(this, 16)

    /** The choices a member votes for, and how many members voted for each, by choice id. */
    var choices: List<ChoiceBodyData> = emptyList()
    var votes: MutableMap<Long, Int> = mutableMapOf()

    /** The choice the member voted for; null before they vote. */
    var votedChoiceId: Long? = null
}
