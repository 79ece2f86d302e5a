package com.syrino.android.features.feed.screens

import android.os.Bundle
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.feed.cards.FeedHost
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.articles.ArticleCompositeModel
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/**
 * A feed of the network narrowed to one place (a space, or a segment no member owns): the posts it owns or that are
 * tagged with it; with no place, the whole network's feed, its home.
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
        hostTitle = TitleModel.createFor(this).setTitle(spaceName)
        // The title of a space's or the network's feed opens its About popup (a segment has none).
        if (!filtered || !requireArguments().containsKey(ARGUMENT_NETWORK_ID)) hostTitle.setTitleIcon(spaceName, com.syrino.android.R.drawable.icon_info) {
            actions.SpaceAboutAction(!filtered, spaceId, {}, MNConsumer<Any?> { DialogUtil.showError(it as com.syrino.android.app.network.CommandError) }).invoke()
        }
        TitleComponent(hostTitle).attachToFragment(this)
        NetworkPresenter.getFeed(this, MNConsumer { cards ->
            if (view == null) return@MNConsumer
            cards.filter { !filtered || it.owningSpaceTag.id == spaceId || spaceName in it.tags }
                .forEach { addBodyComponent(ArticleComposite(ArticleCompositeModel(it, this))) }
        }, MNConsumer { DialogUtil.showError(it) })
        com.syrino.android.features.feed.components.polls.PollComposite.addPolls(this) { !filtered || it.owningSpaceTag.id == spaceId }
    }

    companion object {
        private const val ARGUMENT_NETWORK_ID = "network_id"
        private const val ARGUMENT_SPACE_ID = "space_id"
        private const val ARGUMENT_SPACE_NAME = "space_name"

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

        /** The whole network's feed, under its name: the network's home. */
        @JvmStatic
        fun createForNetwork(network: Network) = ContextualFeedFragment().apply {
            arguments = Bundle().apply { putLong(ARGUMENT_NETWORK_ID, network.id); putString(ARGUMENT_SPACE_NAME, network.name) }
        }
    }
}
