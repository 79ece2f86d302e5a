package com.syrino.android.features.chat.component.detail

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Who is typing in a conversation. */
class ChatTypingModel : BaseComponentModel<ChatTypingModel>() {
    private val typing = linkedMapOf<Long, PersonThinData>()

    val typingMembers: Collection<PersonThinData> get() = typing.values
    val anyUsersTyping: Boolean get() = typing.isNotEmpty()

    /** Takes a member starting or stopping typing. */
    fun processTypingEvent(event: TypingEventData) {
        if (event.isTyping) typing[event.person.id] = event.person else typing.remove(event.person.id)
    }

    /** Takes the event and shows the indicator only while someone types. */
    fun setTypingPayload(event: TypingEventData) {
        processTypingEvent(event)
        toggleGone(!anyUsersTyping)
    }
}
