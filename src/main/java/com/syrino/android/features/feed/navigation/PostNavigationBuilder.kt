package com.syrino.android.features.feed.navigation

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.models.PostCard

/** Opens a post's screen: set the post and what to start there, then go. */
class PostNavigationBuilder {
    private var card: PostCard? = null
    private var startNewComment = false

    fun withPostCard(card: PostCard): PostNavigationBuilder = apply { this.card = card }

    fun withStartNewComment(): PostNavigationBuilder = apply { startNewComment = true }

    fun go() {
        FragmentNavigator.showPost(checkNotNull(card) { "No post to open" }, startNewComment)
    }
}
