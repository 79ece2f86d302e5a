package com.syrino.android.features.content.posts

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

/** Picks content of the network to show. */
object ContentController {
    /** The network's about page; go() opens it. */
    class Selection(private val open: () -> Unit) {
        fun go() = open()
    }

    @JvmStatic
    fun selectNetworkInfo(): Selection =
        Selection { com.syrino.android.app.navigation.FragmentNavigator.showFragment(com.syrino.android.features.about.screens.NetworkAboutFragment()) }

    /** Plays the video over the screen, as a video attachment does. */
    @JvmStatic
    fun playVideo(source: com.syrino.android.data.models.VideoSource): Selection =
        Selection { com.syrino.android.features.media.video.screens.VideoDialog(source.url).show() }

    /** Opens the post on its own screen. */
    @JvmStatic
    fun selectCard(card: com.syrino.android.features.feed.models.PostCard): Selection =
        Selection { com.syrino.android.features.feed.screens.PostFragment.fromPostCard(card).show() }

    /** Shows who reacted to the post, with the emoji when given. */
    @JvmStatic
    fun goToCardReactionDetail(postId: Long, title: String, contentScope: String, emoji: String?): Selection = Selection {
        com.syrino.android.app.network.NetworkPresenter.getPostReactors(null, postId, emoji, com.syrino.android.app.callbacks.MNConsumer { names ->
            com.syrino.android.ui.dialogs.compose.SmallDialog {
                androidx.compose.material.Text(MNString.fromStringRes(R.string.feed_reactions_title, emoji ?: "", title).get(),
                    androidx.compose.ui.Modifier.padding(16.dp))
                names.forEach { Cell(MNString.fromString(it)) { } }
                Cancel()
            }.show()
        }, com.syrino.android.app.callbacks.MNConsumer { com.syrino.android.ui.utils.DialogUtil.showError(it) })
    }

    /** The About popup of the space with that id; go() opens it. */
    @JvmStatic
    fun selectSpaceIdForAboutPopup(spaceId: Long): com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder =
        com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder().withSpaceId(spaceId)

    /** The About popup of the space; go() opens it. */
    @JvmStatic
    fun selectSpaceForAboutPopup(space: com.syrino.android.app.models.spaces.api.OwnableSpace): com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder =
        selectSpaceIdForAboutPopup(space.id)

    /** The post of that id, loaded when go() runs and scrolled to the comment when one is given; the handlers learn how it went. */
    class PostIdSelection(private val postId: Long) {
        private var onError: com.syrino.android.app.callbacks.MNConsumer<com.syrino.android.app.network.CommandError>? = null
        private var onSuccess: com.syrino.android.app.callbacks.MNAction? = null
        var scrollToCommentId: Long? = null
            private set

        fun withErrorHandler(handler: com.syrino.android.app.callbacks.MNConsumer<com.syrino.android.app.network.CommandError>) = apply { onError = handler }

        fun withSuccessHandler(handler: com.syrino.android.app.callbacks.MNAction) = apply { onSuccess = handler }

        fun withScrollToCommentId(commentId: Long) = apply { scrollToCommentId = commentId }

        fun go() = com.syrino.android.app.network.NetworkPresenter.getPost(null, postId, com.syrino.android.app.callbacks.MNConsumer { card ->
            com.syrino.android.features.feed.screens.PostFragment.fromPostCard(card, scrollToCommentId = scrollToCommentId ?: 0).show()
            com.syrino.android.app.callbacks.MNCallback.safeInvoke(onSuccess)
        }, onError)
    }

    @JvmStatic
    fun selectPostId(postId: Long): PostIdSelection = PostIdSelection(postId)
}
