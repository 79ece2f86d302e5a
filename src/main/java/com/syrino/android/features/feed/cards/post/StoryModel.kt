/*
 * Holds the post card and feed context for the story line; setters return the model for chaining.
 */
package com.syrino.android.features.feed.cards.post

import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class StoryModel : BaseComponentModel<StoryModel>() {
    var postCard: PostCard? = null
        private set
    /** Where the feed is shown (FeedContext). */
    var feedContext: Int = 0
        private set

    /**
     * Only setting the card marks the model dirty; changing the feed context alone does not.
     */
    fun setPostCard(card: PostCard): StoryModel = apply { postCard = card }.markDirty()

    fun setFeedContext(context: Int): StoryModel = apply { feedContext = context }
}
