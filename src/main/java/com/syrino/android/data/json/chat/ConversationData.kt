package com.syrino.android.data.json.chat

import com.syrino.android.data.json.PersonThinData
import java.io.Serializable

/** A chat message as the server sends it. */
class MessageData(
    val id: Long = -1,
    /** "text", "emoji", "image", ... */
    val type: String = "text",
    val body_markdown: String = "",
    val author: PersonThinData? = null,
    /** Each emoji with how many members reacted with it. */
    val reactions: Map<String, Int> = emptyMap(),
    /** The emojis the signed-in member reacted with. */
    val currentUserReactions: Set<String> = emptySet(),
) : Serializable

/** A conversation as the server sends it, with its messages, oldest first. */
class ConversationData(
    val id: Long,
    /** "pair", "group" or "thread". */
    val type: String,
    val title: String,
    val members: List<PersonThinData>,
    val messages: List<MessageData>,
    /** For a thread: the conversation holding its first message. */
    val rootConversationId: Long = -1,
    val rootMessage: MessageData? = null,
    val isMuted: Boolean = false,
)

/** Who is typing in a conversation, as the server tells it. */
class TypingEventData(val conversationId: Long, val person: PersonThinData, val isTyping: Boolean) : Serializable
