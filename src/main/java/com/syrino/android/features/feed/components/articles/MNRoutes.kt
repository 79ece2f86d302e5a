package com.syrino.android.features.feed.components.articles

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.utils.sendNavigationCommand

/** Where a tap on a card leads; open() goes there. */
sealed class MNRoutes {
    abstract fun open()
}

/** A post opened on its own screen. */
abstract class MNRoutePost(private val card: PostCard) : MNRoutes() {
    override fun open() = PostFragment.fromPostCard(card).show()
}

class MNRouteFeedItemDetail(card: PostCard) : MNRoutePost(card)

class MNRouteFeedItemModeratedDetail(card: PostCard) : MNRoutePost(card)

class MNRouteCommunityPostPreview(model: ArticleCompositeModel) : MNRoutePost(model.cardModel)

class MNRouteCommunityPostPreviewModal(model: ArticleCompositeModel) : MNRoutePost(model.cardModel)

class MNRouteSpacePostPreviewPinned(model: ArticleCompositeModel) : MNRoutePost(model.cardModel)

/** A space; the post, loaded and opened on its own screen, when given. */
class MNRouteOneSpace(val spaceId: Long = 0, val postId: Long = 0, val pinned: Boolean = false) : MNRoutes() {
    override fun open() = if (postId != 0L) com.syrino.android.features.content.posts.ContentController.selectPostId(postId).go()
        else sendNavigationCommand(NavigateToSpace(spaceId))
}
