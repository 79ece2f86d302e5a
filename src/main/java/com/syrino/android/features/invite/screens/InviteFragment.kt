package com.syrino.android.features.invite.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Invites people to a space, or to the network when the space is the network. */
class InviteFragment : FullComponentFragment() {
    override fun onSetupComponents() {
        setTitle(R.string.action_invite_a_member)
        TitleComponent(TitleModel.createFor(this)).attachToFragment(this)
    }

    companion object {
        @JvmStatic
        fun createForSpace(spaceId: Long): InviteFragment =
            InviteFragment().apply { arguments = Bundle().apply { putLong("spaceId", spaceId) } }
    }
}
