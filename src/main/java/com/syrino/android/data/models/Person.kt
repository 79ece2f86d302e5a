package com.syrino.android.data.models

import java.io.Serializable

/** A member of the network. */
open class Person(
    val id: Long,
    var firstName: String,
    var lastName: String
) : Serializable {
    val fullName: String get() = "$firstName $lastName".trim()

    val isCurrentUser: Boolean get() = id == User.current().id

    /** Members can chat with anyone but themselves and the members they blocked. */
    fun canChatWithCurrentUser(): Boolean = !isCurrentUser && !User.current().hasBlacklistedMember(id)

    companion object {
        /** A plain person with the id and name of [person]. */
        @JvmStatic
        fun create(person: Person): Person = Person(person.id, person.firstName, person.lastName)
    }
}
