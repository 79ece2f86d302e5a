package com.syrino.android.features.feed.screens

import android.os.Bundle
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.feed.cards.FeedHost
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/**
 * A feed of the network narrowed to one place (a space, or a segment no member owns): the posts it owns or that are
 * tagged with it; or to one tag; with no place, the whole network's feed, its home.
 */
class ContextualFeedFragment : FullComponentFragment(), FeedHost {
    override val hostContext: Int = FeedContext.SPACE
    override val isHostDetailMode: Boolean = false
    override lateinit var hostTitle: TitleModel

    override fun setHostBackgroundColor(color: Int) = setBackgroundColor(color)

    override fun onSetupComponents() {
        // A segment's feed is given the segment itself (DeferredBinder 22), a space's its id and name.
        val segment = (component.factories.DeferredBinder(this, 22)() as NonOwnableSpace).takeIf { it.id != 0L }
        val filtered = requireArguments().containsKey(ARGUMENT_SPACE_ID) || segment != null
        val spaceId = segment?.id ?: requireArguments().getLong(ARGUMENT_SPACE_ID)
        val spaceName = segment?.name ?: requireArguments().getString(ARGUMENT_SPACE_NAME).orEmpty()
        val tag = requireArguments().getString(ARGUMENT_TAG)
        hostTitle = TitleModel.createFor(this).setTitle(tag?.let { "#$it" } ?: spaceName)
        // The title of a space's or the network's feed opens its About popup (a segment or a tag has none).
        if (tag == null && (!filtered || !requireArguments().containsKey(ARGUMENT_NETWORK_ID))) hostTitle.setTitleIcon(spaceName, com.syrino.android.R.drawable.icon_info) {
            actions.SpaceAboutAction(!filtered, spaceId, {}, MNConsumer<Any?> { DialogUtil.showError(it as com.syrino.android.app.network.CommandError) }).invoke()
        }
        TitleComponent(hostTitle).attachToFragment(this)
        val shows = { card: com.syrino.android.features.feed.models.PostCard ->
            if (tag != null) tag in card.tags else !filtered || card.owningSpaceTag.id == spaceId || spaceName in card.tags }
        // A tag's feed is the network's through the tag filter of the feed's sort and filter.
        val onCards = MNConsumer<List<com.syrino.android.features.feed.models.ArticleCard>> { cards ->
            if (view == null) return@MNConsumer
            // The quick posts and polls take their place among the cards by date, as in the home feed.
            NetworkPresenter.getFeedWithQuickPosts(this, cards, null, MNConsumer { all ->
                all.filter(shows).forEach { addBodyComponent(PostFragment.compositeOf(it, this)!!) }
            }, MNConsumer { DialogUtil.showError(it) })
        }
        if (tag != null) NetworkPresenter.getFeed(this, com.syrino.android.features.feed.query.SpaceFeedFilter(linkedSetOf(tag)), onCards, MNConsumer { DialogUtil.showError(it) })
        else NetworkPresenter.getFeed(this, onCards, MNConsumer { DialogUtil.showError(it) })
    }

    companion object {
        private const val ARGUMENT_NETWORK_ID = "network_id"
        private const val ARGUMENT_SPACE_ID = "space_id"
        private const val ARGUMENT_SPACE_NAME = "space_name"
        private const val ARGUMENT_TAG = "tag"

        /** The feed of [network] narrowed to [space]. */
        @JvmStatic
        fun createDoubleFiltered(network: Network, space: NonOwnableSpace) = ContextualFeedFragment().apply {
            arguments = Bundle().apply {
                putLong(ARGUMENT_NETWORK_ID, network.id)
                putSerializable("secondary_space", space)
            }
        }

        /** The feed of the space [spaceId], named [name]. */
        @JvmStatic
        fun createForSpace(spaceId: Long, name: String) = ContextualFeedFragment().apply {
            arguments = Bundle().apply { putLong(ARGUMENT_SPACE_ID, spaceId); putString(ARGUMENT_SPACE_NAME, name) }
        }

        /** The network's posts carrying the tag [tag], under "#tag". */
        @JvmStatic
        fun createForTag(tag: String) = ContextualFeedFragment().apply { arguments = Bundle().apply { putString(ARGUMENT_TAG, tag) } }

        /** The whole network's feed, under its name: the network's home. */
        @JvmStatic
        fun createForNetwork(network: Network) = ContextualFeedFragment().apply {
            arguments = Bundle().apply { putLong(ARGUMENT_NETWORK_ID, network.id); putString(ARGUMENT_SPACE_NAME, network.name) }
        }
    }
}
