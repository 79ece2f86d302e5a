package com.syrino.android.features.invite.adapters.models

import com.syrino.android.data.json.body.ContactBody

/** The contacts an invite list shows, in order. */
class Contacts private constructor(val items: List<ContactBody>) {
    companion object {
        @JvmStatic
        fun create(items: List<ContactBody>) = Contacts(items)
    }
}
