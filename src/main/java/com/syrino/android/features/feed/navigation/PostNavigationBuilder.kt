package com.syrino.android.features.feed.navigation

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil

/** Opens a post's screen: set the post and what to start there, then go. */
class PostNavigationBuilder {
    private var card: PostCard? = null
    private var startNewComment = false

    fun withPostCard(card: PostCard): PostNavigationBuilder = apply { this.card = card }

    fun withStartNewComment(): PostNavigationBuilder = apply { startNewComment = true }

    /** Opens the post; a course lesson's space is checked first (ActionSwitch 0). */
    fun go() = app.dispatch3.ActionSwitch(this, 0).run()

    /** Opens the post once its space has been checked. */
    fun navigateAfterChecked() = FragmentNavigator.showPost(post, startNewComment)

    /** The post's space could not be loaded: the error is shown and the post stays closed. */
    fun onFailure(error: CommandError) {
        DialogUtil.showError(error)
    }

    /** The post to open. */
    val post: PostCard get() = checkNotNull(card) { "No post to open" }

    /** The lesson's course may have changed since the post was loaded: its space is loaded again first. */
    var postLessonOutdated: Boolean = false

    /** Opens the post without checking its space. */
    fun navigateDirectly() = navigateAfterChecked()
}
