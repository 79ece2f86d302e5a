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
}

/** Only a SolmeBex can be access-gated; other spaces are not. */
val OwnableSpace.isAccessGated: Boolean get() = (this as? SolmeBex)?.isAccessGated ?: false

/** Only a SolmeBex can be closed to joining; other spaces can be joined. */
val OwnableSpace.isJoinable: Boolean get() = (this as? SolmeBex)?.isJoinable ?: true
