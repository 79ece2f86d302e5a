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

    /** A member, or anyone while the space is not gated, can enter it; others get its About popup. */
    val canNavigateToSpace: Boolean get() = isMember || !isAccessGated

    /** The space's tabs: its feed (a course's table of contents instead), events and members, and its chat when enabled. */
    val features: List<com.syrino.android.app.models.spaces.features.api.Feature>
        get() = listOfNotNull(
            if (type == "course") com.syrino.android.app.models.spaces.features.api.Course<Any>(id) else com.syrino.android.app.models.spaces.features.api.Feed(id),
            com.syrino.android.app.models.spaces.features.api.Event(id),
            com.syrino.android.app.models.spaces.features.api.MemberList(id),
            com.syrino.android.app.models.spaces.features.api.Chat(id).takeIf { chatFeature?.isEnabled == true }
        )

    /** Whether the space has [feature]: its chat when enabled, or one of its tabs. */
    fun isFeatureEnabled(feature: com.syrino.android.features.flexspaces.data.OwnableSpaceFeature): Boolean =
        if (feature == com.syrino.android.features.flexspaces.data.OwnableSpaceFeature.CHAT) chatFeature?.isEnabled == true
        else features.any { it.toOwnableSpaceFeature() == feature }

    /** The name the member reads for [feature]: the chat's own name, else the feature's. */
    fun getFeatureName(feature: com.syrino.android.features.flexspaces.data.OwnableSpaceFeature): String =
        chatFeature?.name?.takeIf { feature == com.syrino.android.features.flexspaces.data.OwnableSpaceFeature.CHAT }
            ?: feature.name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }

    /** Joining costs nothing but isn't free of conditions (a nonpaid plan), or is free. */
    var isNonpaid: Boolean = false
    var isFree: Boolean = true

    /** The bundle whose plan the space suggests to those not in it; 0 when it suggests none. */
    var suggestedPlanBundleId: Long = 0

    /** What its About page tells of it: its description, privacy and host. */
    var description: String = ""
    var privacy = com.syrino.android.data.constants.SpacePrivacy.PUBLIC
    var hostName: String = ""
}
