package com.syrino.android.features.chat.data

/** A chat conversation as the app caches it. */
class Conversation(val id: Long, var isMuted: Boolean, val messageCount: Int) {
    /** A conversation with no messages yet. */
    val isEmpty: Boolean get() = messageCount == 0

    constructor() : this(0, false, 0)

    var title: String = ""
    var lastMessage: ChatMessage = ChatMessage()

    /** The text a toast shows for the last message: its text, blank when it has none. */
    val latestMessageToastText: String get() = lastMessage.text

    class ChatMessage(val id: Long = 0, val text: String = "")
}
