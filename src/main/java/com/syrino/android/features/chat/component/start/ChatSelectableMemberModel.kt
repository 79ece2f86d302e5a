package com.syrino.android.features.chat.component.start

import com.syrino.android.data.models.Person

/** A member offered when starting a chat. */
class ChatSelectableMemberModel(val memberData: Person)
