package com.syrino.android.features.invite.screens

import android.os.Bundle
import com.syrino.android.data.models.Person
import com.syrino.android.ui.fragments.MBFragment

/** Welcomes a new member with the member who invited them, to say hello to or view. */
class WelcomeFragment : MBFragment() {
    /** The member who invited the new member. */
    fun getMember(): Person = checkNotNull(getArgumentSafe<Person?>(ARGUMENT_MEMBER, null)) { "No inviter to welcome with" }

    companion object {
        private const val ARGUMENT_MEMBER = "member"

        fun create(inviter: Person): WelcomeFragment = WelcomeFragment().apply { arguments = Bundle().apply { putSerializable(ARGUMENT_MEMBER, inviter) } }
    }
}
