package com.syrino.android.features.chat.data

/** A chat conversation, with the last message received in it. */
class Conversation(
    val id: Long = 0,
    val title: String = "",
    var lastMessage: ChatMessage = ChatMessage()
) {
    /** The text a toast shows for the last message: its text, blank when it has none. */
    val latestMessageToastText: String get() = lastMessage.text

    class ChatMessage(val id: Long = 0, val text: String = "")
}
