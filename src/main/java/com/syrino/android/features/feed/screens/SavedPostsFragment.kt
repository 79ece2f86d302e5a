package com.syrino.android.features.feed.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.query.SavedPostQuery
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
        // The saved posts as the server has them, a card each, kept as the saved posts' feed instance: a post taken off it leaves the screen.
        NetworkPresenter.getSavedPosts(this, MNConsumer { cards ->
            shown.clear()
            cards.forEach { card ->
                // A saved event's card opens and offers its menu as on the events list.
                if (card is EventCard) com.syrino.android.features.events.screens.EventsFragment.withActions(card)
                PostFragment.compositeOf(card, this)?.let { shown[card.postId] = it; addBodyComponent(it) }
            }
            Feed.instances[SavedPostQuery.generateFeedKey()] = shown.keys.toMutableList()
            Feed.instanceListeners[SavedPostQuery.generateFeedKey()] = onSavedPostsChanged
        }, MNConsumer { DialogUtil.showError(it) })
    }

    /** The cards shown, by post id. */
    private val shown = mutableMapOf<Long, com.syrino.android.ui.components.todo.base.BaseComponent<*, *>>()

    private val onSavedPostsChanged: (List<Long>) -> Unit = { postIds ->
        shown.filterKeys { it !in postIds }.forEach { (postId, component) -> shown.remove(postId); removeBodyComponent(component) }
    }

    override fun onDestroyView() {
        Feed.instanceListeners.remove(SavedPostQuery.generateFeedKey(), onSavedPostsChanged)
        super.onDestroyView()
    }

    /** The feed's cards as they scroll. */
    val feedComponent = FeedComponent(this)

    companion object {
        @JvmStatic
        fun create(): SavedPostsFragment = SavedPostsFragment()
    }
}
