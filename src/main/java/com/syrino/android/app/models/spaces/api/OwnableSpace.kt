package com.syrino.android.app.models.spaces.api

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/** A space inside the network that members join, with the current member's rights in it. */
abstract class OwnableSpace(
    val id: Long,
    val name: String,
    val type: String,
    val isMember: Boolean,
    val isHostOrModerator: Boolean,
    val canCurrentUserGoLive: Boolean,
    private val canInviteMembers: Boolean
) {
    fun canInvite(): Boolean = canInviteMembers

    val groupManagementTitle: MNString get() = MNString.fromStringRes(R.string.action_manage_space, name)

    /** The space's members, as the search type asks. */
    fun findMembers(type: com.syrino.android.features.feed.components.articles.TypeMemberResult): List<com.syrino.android.data.json.PersonThinData> =
        com.syrino.android.app.network.NetworkPresenter.getSpaceMembers(id)

    companion object {
        /** The space as the server has it. */
        @JvmStatic
        fun get(spaceId: Long): OwnableSpace = com.syrino.android.app.network.NetworkPresenter.getOwnableSpace(spaceId)
    }

    val eventFeature: com.syrino.android.app.models.spaces.features.EventFeature by lazy {
        com.syrino.android.app.models.spaces.features.EventFeature(id)
    }

    /** The space's feed. */
    val feedFeature: com.syrino.android.features.flexspaces.data.FeedFeature
        get() = com.syrino.android.features.flexspaces.data.FeedFeature(id)
}

/** Only a SolmeBex can be access-gated; other spaces are not. */
val OwnableSpace.isAccessGated: Boolean get() = (this as? SolmeBex)?.isAccessGated ?: false

/** Only a SolmeBex can be closed to joining; other spaces can be joined. */
val OwnableSpace.isJoinable: Boolean get() = (this as? SolmeBex)?.isJoinable ?: true
