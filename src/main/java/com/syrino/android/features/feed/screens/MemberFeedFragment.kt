package com.syrino.android.features.feed.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The posts of one member. */
class MemberFeedFragment : FullComponentFragment() {
    override fun onSetupComponents() {
        @Suppress("DEPRECATION") val member = arguments?.getSerializable("member") as? Person
        TitleComponent(TitleModel.createFor(this).setTitle(MNString.fromStringRes(R.string.screen_member_posts, member?.fullName)))
            .attachToFragment(this)
    }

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
