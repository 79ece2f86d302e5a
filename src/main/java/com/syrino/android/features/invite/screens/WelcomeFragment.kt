package com.syrino.android.features.invite.screens

import com.syrino.android.data.models.Person
import com.syrino.android.ui.fragments.MBFragment

/** Welcomes a new member with the member who invited them, to say hello to or view. */
class WelcomeFragment : MBFragment() {
    companion object {
        private var member: Person? = null

        /** The member who invited the new member. */
        @JvmStatic
        fun getMember(): Person = checkNotNull(member) { "No inviter to welcome with" }

        fun create(inviter: Person): WelcomeFragment = WelcomeFragment().also { member = inviter }
    }
}
