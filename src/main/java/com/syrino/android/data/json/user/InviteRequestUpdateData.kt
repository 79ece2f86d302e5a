package com.syrino.android.data.json.user

/**
 * The realtime update of a member's request to join a network: its status, and whether the host
 * still has to approve it (a private network, or a paid one).
 */
class InviteRequestUpdateData(
    val status: String?,
    val isPrivateHostApproval: Boolean = false,
    val isPaidHostApproval: Boolean = false,
)
