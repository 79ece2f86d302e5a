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
}
