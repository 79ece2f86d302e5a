package com.syrino.android.features.feed.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.features.feed.cards.FeedHost
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.articles.ArticleCompositeModel
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** The network's feed, the home tab's root: a card for each post of the member's spaces. */
class GlobalFeedFragment : FullComponentFragment(), FeedHost {
    override val hostContext: Int = FeedContext.NETWORK
    override val isHostDetailMode: Boolean = false
    override lateinit var hostTitle: TitleModel

    override fun setHostBackgroundColor(color: Int) = setBackgroundColor(color)

    override fun onSetupComponents() {
        setTitle(R.string.screen_global_feed)
        // A tap on the title scrolls the feed to its top, or at the top opens its space's About (SwitchConsumer 7).
        hostTitle = TitleModel.createFor(this).setOnTitleTextClick(app.callbacks2.SwitchConsumer(this, 7))
        // The create button opens the global creation screen.
        hostTitle.setPrimaryRightIcon(R.drawable.ic_create) { app.ui.components.ComposeLambdaDispatcher(11).invoke(com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel()) }
        TitleComponent(hostTitle).attachToFragment(this)
        showFeed()
    }

    /** The feed as its query has it, under the row that opens its sort and filter sheet. */
    private fun showFeed() {
        // Once a new query is applied, the feed shows again with it.
        feedInstance.onQueryApplied = { if (view != null) { reset(); showFeed() } }
        addBodyComponent(com.syrino.android.ui.components.ViewComponent(android.widget.TextView(requireContext()).apply {
            setText(R.string.feed_query_title_label)
            setOnClickListener { FeedQueryFragment.newInstance(getPrimarySpaceContext(), feedInstance = feedInstance, snapshot = feedInstance.query).show() }
        }))
        NetworkPresenter.getFeed(this, feedInstance.query, MNConsumer { cards ->
            // Members with no location of their own are asked for it first.
            if (com.syrino.android.app.utils.LocationTracker.shouldPromptForLocation())
                addBodyComponent(com.syrino.android.ui.components.ViewComponent(LargeLocationPromptCard().createView(requireContext())))
            // Then the profile prompts the member has yet to answer, side by side.
            if (promptSet.prompts.isNotEmpty()) addBodyComponent(com.syrino.android.ui.components.ViewComponent(promptSet.createView(requireContext())))
            // The network's broadcasts on air come first, a live card each.
            com.syrino.android.app.models.spaces.api.Network.current().onlineLiveSpaces.toList().forEach { space ->
                val card = com.syrino.android.features.live.components.GlobalLiveItemComponent(com.syrino.android.features.live.components.GlobalLiveItemComponent.Model(space))
                addBodyComponent(com.syrino.android.ui.components.ViewComponent(card.createView(android.view.LayoutInflater.from(requireContext()), null)))
            }
            // The members' quick posts and polls take their place among the cards by date, in the feed's sort and filter.
            NetworkPresenter.getFeedWithQuickPosts(this, cards, feedInstance.query, MNConsumer { all -> all.forEach { card ->
                if (card !is com.syrino.android.features.feed.models.ArticleCard) return@forEach addBodyComponent(PostFragment.compositeOf(card, this)!!)
                val composite = ArticleComposite(ArticleCompositeModel(card, this))
                card.onReactionsChangedListener = {
                    composite.updateReactions(card.reactions, UserReactionsRepository.getReactionsByTypeAndId(TargetableType.POST, card.postId))
                }
                addBodyComponent(composite)
            } }, MNConsumer { DialogUtil.showError(it) })
        }, MNConsumer { DialogUtil.showError(it) })
    }

    /** The feed's cards as they scroll. */
    val feedComponent = FeedComponent(this)

    companion object {
        @JvmStatic
        fun create(): GlobalFeedFragment = GlobalFeedFragment()

        val networkFeedInstance = com.syrino.android.features.feed.models.FeedInstance("network")

        /** The member's profile prompts in the network feed, kept while they leave it to answer one; the feed showing them hosts them. */
        private val promptSets = java.util.WeakHashMap<com.syrino.android.data.models.User, com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerModel>()
    }

    private val promptSet get() = promptSets.getOrPut(com.syrino.android.data.models.User.current()) {
        com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerModel(this).addUnanswered(
            com.syrino.android.features.feed.cards.prompt.profile.bio.SmallBioPromptCard(),
            com.syrino.android.features.feed.cards.prompt.profile.introduction.SmallIntroPromptCard())
    }.also { it.feedHost = this }

    /** The network feed's instance: its sort and filters, kept while the app runs. */
    val feedInstance: com.syrino.android.features.feed.models.FeedInstance get() = networkFeedInstance

    /** The space the network feed's sorts and filters come from: the member's first space. */
    fun getPrimarySpaceContext(): com.syrino.android.app.models.spaces.api.OwnableSpace {
        var spaces: List<com.syrino.android.app.models.spaces.api.SolmeBex> = emptyList()
        com.syrino.android.app.models.spaces.api.SolmeBex.loadMemberSpaces(MNConsumer { spaces = it })
        return spaces.first()
    }
}
