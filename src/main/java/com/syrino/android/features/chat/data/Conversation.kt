package com.syrino.android.features.chat.data

/** A chat conversation as the app caches it. */
class Conversation(val id: Long, var isMuted: Boolean, val messageCount: Int) {
    /** A conversation with no messages yet. */
    val isEmpty: Boolean get() = messageCount == 0
}
