package com.syrino.android.data.json

/** A realtime notice that a post reached the feed of [feedKey]. */
data class FeedUpdateData(val feedKey: String, val postId: Long)
