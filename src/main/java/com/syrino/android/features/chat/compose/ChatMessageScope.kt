package com.syrino.android.features.chat.compose

import com.syrino.android.features.chat.data.Conversation

/** What a chat message's content is drawn from: the message. */
interface ChatMessageScope {
    val message: Conversation.ChatMessage
}

class ChatMessageScopeImpl(override val message: Conversation.ChatMessage) : ChatMessageScope
