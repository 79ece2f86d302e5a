package com.syrino.android.data.json.chat

/** A realtime notice that a message left a conversation. */
class ChatRemovedData(val conversationId: Long, val messageId: Long) : java.io.Serializable
