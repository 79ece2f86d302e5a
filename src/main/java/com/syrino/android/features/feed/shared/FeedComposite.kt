package com.syrino.android.features.feed.shared

/** A feed made of cards, whose list a pull reloads. */
class FeedComposite {
    /** The pull-to-refresh state of the feed's list. */
    class RecyclerController {
        var isRefreshing: Boolean = false
            private set

        fun toggleRecyclerRefreshing(refreshing: Boolean) {
            isRefreshing = refreshing
        }
    }

    val recyclerController = RecyclerController()
}
