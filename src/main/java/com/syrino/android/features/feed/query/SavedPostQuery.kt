package com.syrino.android.features.feed.query

/** The query of the member's saved posts. */
class SavedPostQuery {
    companion object {
        /** The key of the saved posts' feed instance. */
        @JvmStatic
        fun generateFeedKey(): String = "saved_posts"
    }
}
