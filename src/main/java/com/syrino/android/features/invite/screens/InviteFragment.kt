package com.syrino.android.features.invite.screens

import android.os.Bundle
import app.ui.callbacks.ActionDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.R
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Invites people to a space, or to the network when the space is the network. */
class InviteFragment : FullComponentFragment() {
    override fun onSetupComponents() {
        setTitle(R.string.action_invite_a_member)
        TitleComponent(TitleModel.createFor(this)).attachToFragment(this)
        val linkField = ClipboardFieldComponent(ClipboardFieldModel())
        addBodyComponent(linkField)
        NetworkPresenter.getReferralLink(this, arguments?.getLong("spaceId") ?: Network.current().id, MNConsumer<com.syrino.android.data.json.ReferralLinkData>(ActionDispatcher(linkField, 13)::accept), MNConsumer { DialogUtil.showError(it) })
    }

    companion object {
        @JvmStatic
        fun createForSpace(spaceId: Long): InviteFragment =
            InviteFragment().apply { arguments = Bundle().apply { putLong("spaceId", spaceId) } }
    }
}
