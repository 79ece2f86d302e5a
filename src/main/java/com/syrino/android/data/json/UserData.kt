package com.syrino.android.data.json

import com.syrino.android.data.constants.UserRole

/** A member as the server sends them, with their membership of the network. */
class UserData {
    var id: Long = 0
    var firstName: String = ""
    var lastName: String = ""
    var email: String = ""
    val membership = Membership()

    class Membership {
        var role: UserRole = UserRole.MEMBER
        var isLimited: Boolean = false
    }

    /** The token of a member just signed up, when the server gives one. */
    var newUserToken: String? = null

    /** The member's answers to events, by event id, and to single instances of recurring events, by instance id. */
    val rsvpsMap = mutableMapOf<Long, com.syrino.android.features.events.api.RsvpResponse>()
    val rsvpsInstanceMap = mutableMapOf<String, com.syrino.android.features.events.api.RsvpResponse>()
}
