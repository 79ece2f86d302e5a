package com.syrino.android.features.feed.constants

/** Where a feed is shown. */
object FeedContext {
    const val NONE = 0
    const val NETWORK = 1
    const val SPACE = 2
    const val PROFILE = 3
    const val DETAIL = 4

    /** Whether the context is a feed that posts can be hidden from. */
    @JvmStatic
    fun isValidContext(feedContext: Int): Boolean = feedContext in NETWORK..PROFILE

    /** Whether the feed is a post's detail screen. */
    @JvmStatic
    fun isDetailMode(feedContext: Int): Boolean = feedContext == DETAIL
}
