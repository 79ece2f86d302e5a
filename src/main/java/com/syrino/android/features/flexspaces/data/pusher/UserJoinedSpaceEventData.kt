package com.syrino.android.features.flexspaces.data.pusher

import java.io.Serializable

/** A realtime event: a member joined a space. */
class UserJoinedSpaceEventData(val spaceId: Long, val userId: Long, val name: String) : Serializable
