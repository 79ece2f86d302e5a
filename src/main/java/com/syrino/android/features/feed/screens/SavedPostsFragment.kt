package com.syrino.android.features.feed.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** The posts the member saved. */
class SavedPostsFragment : FullComponentFragment(), com.syrino.android.features.feed.cards.FeedHost {
    override val hostContext: Int = com.syrino.android.features.feed.constants.FeedContext.NETWORK
    override val isHostDetailMode: Boolean = false
    override lateinit var hostTitle: TitleModel

    override fun setHostBackgroundColor(color: Int) = setBackgroundColor(color)

    override fun onSetupComponents() {
        setTitle(R.string.screen_saved_posts)
        // A tap on the title scrolls the posts to their top (SwitchConsumer 11).
        hostTitle = TitleModel.createFor(this).setOnTitleTextClick(app.callbacks2.SwitchConsumer(this, 11))
        TitleComponent(hostTitle).attachToFragment(this)
        // The saved posts as the server has them, a card each.
        NetworkPresenter.getSavedPosts(this, MNConsumer { cards ->
            cards.forEach { card ->
                when (card) {
                    is ArticleCard -> addBodyComponent(com.syrino.android.features.feed.components.articles.ArticleComposite(
                        com.syrino.android.features.feed.components.articles.ArticleCompositeModel(card, this)))
                    is QuickPostCard -> addBodyComponent(com.syrino.android.features.feed.components.quickpost.QuickPostComposite(
                        com.syrino.android.features.feed.components.quickpost.QuickPostCompositeModel(card, this)))
                }
            }
        }, MNConsumer { DialogUtil.showError(it) })
    }

    /** The feed's cards as they scroll. */
    val feedComponent = FeedComponent(this)

    companion object {
        @JvmStatic
        fun create(): SavedPostsFragment = SavedPostsFragment()
    }
}
