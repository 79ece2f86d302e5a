package com.syrino.android.features.feed.models

/**
 * The feeds the app has loaded: each feed instance, by its key, holds the ids of its posts, newest
 * first. A stale instance is loaded again before it is shown next.
 */
object Feed {
    val instances = mutableMapOf<String, MutableList<Long>>()
    val staleKeys = mutableSetOf<String>()

    /** After a change that may touch any feed, such as a block. */
    @JvmStatic
    fun markAllStale() {
        staleKeys.addAll(instances.keys)
    }

    /** Takes the post out of every feed. */
    @JvmStatic
    fun removeCardByPostId(postId: Long) {
        instances.values.forEach { it.remove(postId) }
    }

    /** The screen showing each feed instance, by its key: it hears the instance's posts after a signal took one out. */
    val instanceListeners = mutableMapOf<String, (List<Long>) -> Unit>()

    @JvmStatic
    fun signalRemovePostFromInstance(key: String, postId: Long) {
        instances[key]?.let { postIds -> postIds.remove(postId); instanceListeners[key]?.invoke(postIds) }
    }

    /** Puts the post on top of the feed, once. */
    @JvmStatic
    fun signalAddPostToInstance(key: String, postId: Long) {
        val postIds = instances.getOrPut(key) { mutableListOf() }
        if (postId !in postIds) postIds.add(0, postId)
    }

    /** Takes the card out of every feed. */
    @JvmStatic
    fun removeCard(card: FeedCard) = removeCardByPostId(card.postId)

    /** The post cards loaded, by post id, so realtime changes reach them. */
    val loadedCards = java.util.WeakHashMap<PostCard, Long>()

    /** A post's reactions changed on the server: its loaded card takes them and redraws (IndexedFunction0 7). */
    @JvmStatic
    fun realtimePostReactionUpdate(data: com.syrino.android.features.reactions.data.UpdatedReactionsData) {
        app.dispatch2.IndexedFunction0(data, 7).invoke()
    }

    /** The post cards loaded, by post id. */
    val directCards: Map<Long, PostCard> get() = loadedCards.keys.associateBy { it.postId }

    /** A loaded card of the post; null when none is. */
    @JvmStatic
    fun findPostCard(postId: Long): PostCard? = loadedCards.keys.lastOrNull { it.postId == postId }

    /** The card shows its post's data again: its reactions, then it redraws. */
    @JvmStatic
    fun refreshCard(card: PostCard) {
        card.reactions = card.post.reactions
        card.onReactionsChangedListener?.invoke()
    }
}
