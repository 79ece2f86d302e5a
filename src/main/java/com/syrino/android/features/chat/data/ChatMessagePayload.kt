package com.syrino.android.features.chat.data

/** A message arriving in a conversation. */
class ChatMessagePayload(val conversation: Conversation, val message: Conversation, private val isNew: Boolean) {
    fun isNewMessage(): Boolean = isNew
}
