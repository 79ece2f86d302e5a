package com.syrino.android.features.chat.fragments

import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.features.chat.component.detail.ChatTypingModel

/** Runs after a typing event has gone stale: the member counts as no longer typing. */
class TypingEventTask(val model: ChatTypingModel, val event: TypingEventData, val kind: Int) : () -> Unit {
    override fun invoke() {
        model.processTypingEvent(TypingEventData(event.conversationId, event.person, false))
        model.toggleGone(!model.anyUsersTyping)
        model.markDirty()
    }
}
