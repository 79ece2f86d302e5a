package com.syrino.android.features.feed.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.features.feed.cards.FeedHost
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.articles.ArticleCompositeModel
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A post on its own screen: its card in detail mode. */
class PostFragment : FullComponentFragment(), FeedHost {
    override val hostContext: Int = FeedContext.DETAIL
    override val isHostDetailMode: Boolean = true
    override lateinit var hostTitle: TitleModel

    val postCard: PostCard? get() = arguments?.getSerializable(KEY_CARD) as PostCard?

    override fun setHostBackgroundColor(color: Int) = setBackgroundColor(color)

    override fun onSetupComponents() {
        setTitle(R.string.screen_post_detail)
        hostTitle = TitleModel.createFor(this)
        TitleComponent(hostTitle).attachToFragment(this)
        val card = postCard as? ArticleCard ?: return
        val composite = ArticleComposite(ArticleCompositeModel(card, this))
        card.onReactionsChangedListener = {
            composite.updateReactions(card.reactions, UserReactionsRepository.getReactionsByTypeAndId(TargetableType.POST, card.postId))
        }
        addBodyComponent(composite)
    }

    companion object {
        private const val KEY_CARD = "post_card"

        @JvmStatic
        fun fromPostCard(card: PostCard): PostFragment = PostFragment().apply { arguments = Bundle().apply { putSerializable(KEY_CARD, card) } }

        /** An empty post screen, where a new post is written. */
        @JvmStatic
        fun create(): PostFragment = PostFragment()

        /** The screen where the [draft] is written; [isNew] when it starts empty. */
        @JvmStatic
        fun create(draft: com.syrino.android.features.content.shared.data.DraftPost<*>, isNew: Boolean): PostFragment =
            PostFragment().also { it.draft = draft }
    }



    /** The post being written here, if any. */
    var draft: com.syrino.android.features.content.shared.data.DraftPost<*>? = null
        private set
}
