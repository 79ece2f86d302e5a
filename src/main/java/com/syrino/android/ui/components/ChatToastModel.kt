package com.syrino.android.ui.components

import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A toast telling of a new message in a conversation. */
class ChatToastModel : BaseComponentModel<ChatToastModel>() {
    var conversation: Conversation = Conversation()
}
