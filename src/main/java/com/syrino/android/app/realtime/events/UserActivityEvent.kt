package com.syrino.android.app.realtime.events

import kotlinx.coroutines.CoroutineScope

/** A member's activity reported by the realtime service; its work runs in [scope]. */
class UserActivityEvent(val userId: Long, val scope: CoroutineScope) {
    /** A post reached a feed: it goes on top of the feed's loaded instance. */
    suspend fun handleFeedUpdate(data: com.syrino.android.data.json.FeedUpdateData) {
        com.syrino.android.features.feed.models.Feed.signalAddPostToInstance(data.feedKey, data.postId)
    }
}
