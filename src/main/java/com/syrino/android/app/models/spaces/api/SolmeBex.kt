package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler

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

    var isAccessGated: Boolean = false
    var isJoinable: Boolean = true
    var hasSpaceAboutPlanAccess: Boolean = true

    @JvmName("isMemberOfSpace")
    fun isMember(): Boolean = isMember

    companion object {
        /** Loads the spaces the signed-in member belongs to. */
        fun loadMemberSpaces(onLoaded: MNConsumer<List<SolmeBex>>) = NetworkPresenter.getMemberSpaces(null, onLoaded)
        /** The space as the server has it now. */
        @JvmStatic
        fun get(spaceId: Long): SolmeBex {
            var space: SolmeBex? = null
            refresh(null, spaceId, MNConsumer { space = it }, MNConsumer { })
            return space ?: SolmeBex(spaceId, "", "circle", false, false, false, false, null).apply { isJoinable = false }
        }

        /** Loads the space from the server. */
        @JvmStatic
        fun refresh(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<in SolmeBex>, onError: MNConsumer<in CommandError>) {
            NetworkPresenter.getSpace(handler, spaceId, onSuccess, onError)
        }

        /** No space: the default of a missing argument. */
        @JvmField
        val EMPTY = SolmeBex(0, "", "circle", false, false, false, false, null)
    }

    /** Whether the member gets this space's notifications. */
    var receiveNotifications: Boolean = true

    /** Joining costs nothing but isn't free of conditions (a nonpaid plan), or is free. */
    var isNonpaid: Boolean = false
    var isFree: Boolean = true
}
