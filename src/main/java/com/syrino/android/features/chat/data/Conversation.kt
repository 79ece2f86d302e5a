package com.syrino.android.features.chat.data

/** A chat conversation as the app caches it, with the last message received in it. */
class Conversation(
    val id: Long = 0,
    val title: String = "",
    var lastMessage: ChatMessage = ChatMessage(),
    var isMuted: Boolean = false,
    val messageCount: Int = 0
) {
    /** The text a toast shows for the last message: its text, blank when it has none. */
    val latestMessageToastText: String get() = lastMessage.text

    /** A conversation with no messages yet. */
    val isEmpty: Boolean get() = messageCount == 0

    class ChatMessage(val id: Long = 0, val text: String = "")
}
