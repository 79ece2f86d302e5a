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
}
