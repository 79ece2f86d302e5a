/*
 * Shows one member's posts. The Person comes from the arguments that create puts in, and the whole
 * feed with its quick posts is fetched in two nested network calls. Only cards whose creator id
 * matches the member's are added as components, then the card count is recorded and the
 * empty-state switch runs.
 */
package com.syrino.android.features.feed.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The posts of one member. */
class MemberFeedFragment : FullComponentFragment(), com.syrino.android.features.feed.cards.FeedHost {
    override val hostContext: Int = com.syrino.android.features.feed.constants.FeedContext.PROFILE
    override val isHostDetailMode: Boolean = false
    override lateinit var hostTitle: TitleModel

    override fun setHostBackgroundColor(color: Int) = setBackgroundColor(color)

    override fun onSetupComponents() {
        // A missing or non-Person argument leaves member null, and the title is then built with a
        // null name.
        @Suppress("DEPRECATION") val member = arguments?.getSerializable("member") as? Person
        hostTitle = TitleModel.createFor(this).setTitle(MNString.fromStringRes(R.string.screen_member_posts, member?.fullName))
        TitleComponent(hostTitle).attachToFragment(this)
        // The member's posts of the feed, a card each, their quick posts and polls among them by date, as in the home feed; with none, the empty state.
        com.syrino.android.app.network.NetworkPresenter.getFeed(this, com.syrino.android.app.callbacks.MNConsumer { cards ->
            if (view == null) return@MNConsumer
            // Each callback returns early once the view is gone, since the fragment may have left
            // the screen while the request ran.
            com.syrino.android.app.network.NetworkPresenter.getFeedWithQuickPosts(this, cards, null, com.syrino.android.app.callbacks.MNConsumer { all ->
                if (view == null) return@MNConsumer
                // Filtering happens here over the whole fetched feed: ten cards, three of them by
                // this member, add three components and set cardCount to 3.
                val posts = all.filter { it.creator.id == member?.id }
                posts.forEach { addBodyComponent(PostFragment.compositeOf(it, this)!!) }
                feedComponent.model.cardCount = posts.size
                // Runs once per load, only after the member's cards are added and counted.
                app.actions.SwitchAction(this, com.syrino.android.app.callbacks.MNAction { }, 14).run()
            }, com.syrino.android.app.callbacks.MNConsumer { com.syrino.android.ui.utils.DialogUtil.showError(it) })
        }, com.syrino.android.app.callbacks.MNConsumer { com.syrino.android.ui.utils.DialogUtil.showError(it) })
    }

    /**
     * create stores the member under the same "member" key that onSetupComponents reads back.
     */
    companion object {
        @JvmStatic
        fun create(member: Person): MemberFeedFragment =
            MemberFeedFragment().apply { arguments = Bundle().apply { putSerializable("member", member) } }
    }

    val feedComponent = FeedComponent(this)

    /** Where the empty state sits in the body. */
    val emptySpaceAlignment: Int = android.view.Gravity.CENTER_HORIZONTAL

    /** What the feed shows when the member has no posts. */
    fun onCreateEmptyFeedComponent() = com.syrino.android.ui.components.text.TextComponent(
        com.syrino.android.ui.components.text.TextModel().setText(com.syrino.android.app.models.strings.MNString.fromStringRes(R.string.member_feed_empty)))
}
