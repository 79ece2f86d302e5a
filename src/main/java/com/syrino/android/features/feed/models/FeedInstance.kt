package com.syrino.android.features.feed.models

import com.syrino.android.features.feed.query.SpaceFeedFilter
import java.io.Serializable

/** One feed shown on a screen ([key] as [Feed] keeps it) and the query it is shown with. */
class FeedInstance(val key: String) : Serializable {
    var query: SpaceFeedFilter = SpaceFeedFilter()
        private set

    /** Shows the feed with [filter] from now on: it is loaded again before it is shown next. */
    fun applyQuery(filter: SpaceFeedFilter) {
        query = filter.copy()
        Feed.staleKeys.add(key)
        onQueryApplied?.invoke()
    }

    /** Runs when a new query is applied, so the screen showing the feed loads it again. */
    @Transient
    var onQueryApplied: (() -> Unit)? = null

    /** Puts the card's post in this feed: on top when [atTop] (a new post), else after the others. Whether it was not in it yet. */
    fun processCard(card: FeedCard, atTop: Boolean): Boolean {
        @Suppress("UNCHECKED_CAST") val postIds = app.dispatch2.IndexedFunction0(this, 8)() as MutableList<Long>
        if (card.postId in postIds) return false
        if (atTop) postIds.add(0, card.postId) else postIds.add(card.postId)
        return true
    }

    /** Takes a loaded page of cards: the first page ([isFirstPage]) starts the feed afresh, the others follow it. The cards new to it. */
    fun processCards(isFirstPage: Boolean, cards: List<FeedCard?>?): List<FeedCard> {
        if (isFirstPage) {
            Feed.instances[key] = mutableListOf()
            Feed.staleKeys.remove(key)
        }
        return cards.orEmpty().filterNotNull().filter { processCard(it, false) }
    }

    companion object {
        /** The ids of the instance's posts, in the feeds [Feed] keeps. */
        @JvmStatic
        fun lazyValue(instance: FeedInstance): MutableList<Long> = Feed.instances.getOrPut(instance.key) { mutableListOf() }
    }
}
