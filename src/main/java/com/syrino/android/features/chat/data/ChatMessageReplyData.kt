package com.syrino.android.features.chat.data

/** A realtime notice of a reply in a message's thread. */
class ChatMessageReplyData(val conversationId: Long, val parentMessageId: Long, val replyId: Long) : java.io.Serializable
