package com.syrino.android.features.invite.screens

import com.syrino.android.data.json.body.ContactBody

/** Orders contacts by name, ignoring case, then by phone number. */
class InviteContactComparator : Comparator<ContactBody> {
    override fun compare(first: ContactBody, second: ContactBody): Int =
        compareBy<ContactBody>({ it.name.lowercase() }, { it.phone }).compare(first, second)
}
