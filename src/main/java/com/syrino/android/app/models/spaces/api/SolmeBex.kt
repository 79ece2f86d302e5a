package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter

/** A space of the network, with its chat. */
class SolmeBex(
    id: Long,
    name: String,
    type: String,
    isMember: Boolean,
    isHostOrModerator: Boolean,
    canCurrentUserGoLive: Boolean,
    canInvite: Boolean,
    val chatFeature: ChatFeature?
) : OwnableSpace(id, name, type, isMember, isHostOrModerator, canCurrentUserGoLive, canInvite) {
    /** The space's chat, as the space names it. */
    class ChatFeature(val name: String, val isEnabled: Boolean)

    companion object {
        /** Loads the spaces the signed-in member belongs to. */
        fun loadMemberSpaces(onLoaded: MNConsumer<List<SolmeBex>>) = NetworkPresenter.getMemberSpaces(null, onLoaded)
    }
}
