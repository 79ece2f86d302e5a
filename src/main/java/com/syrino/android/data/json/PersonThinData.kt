package com.syrino.android.data.json

import java.io.Serializable

/** A member as lists and chats carry them. */
class PersonThinData(val id: Long, val firstName: String, val lastName: String) : Serializable {
    val fullName: String get() = "$firstName $lastName".trim()

    /** The member's id, as chat payloads name it. */
    val user_id: Long get() = id

    /** The member's picture, empty when none. */
    var avatarUrl: String = ""
}
