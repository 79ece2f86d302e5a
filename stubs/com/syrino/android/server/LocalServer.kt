// Stand-in for the app's backend server, which can't be had here: NetworkPresenter's requests are
// answered in-process from the state kept here, in place of HTTP calls to the real API. It starts
// with one network, its members and spaces, and keeps every change the app's requests make.
package com.syrino.android.server

import com.syrino.android.data.json.body.ServerLogBody

object LocalServer {
    /** A request the server refuses, with the HTTP status it would answer. */
    class Refused(val status: Int, message: String) : Exception(message)

    class Member(val id: Long, val firstName: String, val lastName: String, val email: String)

    class Space(val id: Long, val name: String, val type: String, val hostId: Long, val memberIds: MutableSet<Long>)

    class Report(val targetType: String, val targetId: Long, val spaceId: Long?, val reason: String)

    /** Log lines received from the app, oldest first. */
    val serverLogs = mutableListOf<ServerLogBody>()

    val networkId = 1L
    val networkName = "Syrino Community"
    val networkUrl = "https://community.syrino.example"
    val featureFlags = mutableSetOf("conversation_muting", "location", "privacy_breakdown")
    var networkIsPublic = true
    var networkIsExplorable = true

    val members = linkedMapOf(
        1L to Member(1, "Avery", "Stone", "avery@example.com"),
        2L to Member(2, "Blake", "Rivera", "blake@example.com"),
        3L to Member(3, "Casey", "Nguyen", "casey@example.com")
    )
    val spaces = linkedMapOf(
        10L to Space(10, "Book Club", "circle", 1, mutableSetOf(1, 2)),
        11L to Space(11, "Hiking", "circle", 2, mutableSetOf(2, 3))
    )

    /** The member whose session the app holds. */
    var signedInMemberId = 1L

    val follows = mutableMapOf<Long, MutableSet<Long>>()
    val blacklists = mutableMapOf<Long, MutableSet<Long>>()
    val hiddenPosts = mutableMapOf<Long, MutableSet<Long>>()
    val hiddenSpaces = mutableMapOf<Long, MutableSet<Long>>()
    val mutedPosts = mutableMapOf<Long, MutableSet<Long>>()
    val mutedSpaceChats = mutableMapOf<Long, MutableSet<Long>>()
    val dismissedPrompts = mutableMapOf<String, Boolean>()
    val reports = mutableListOf<Report>()

    fun postServerLog(body: ServerLogBody) {
        serverLogs.add(body)
    }

    private fun member(id: Long) = members[id] ?: throw Refused(404, "Member not found")

    private fun <T> setOf(map: MutableMap<Long, MutableSet<T>>) = map.getOrPut(signedInMemberId) { mutableSetOf() }

    fun follow(memberId: Long, follow: Boolean) {
        member(memberId)
        if (memberId == signedInMemberId) throw Refused(422, "You can't follow yourself")
        if (follow) setOf(follows).add(memberId) else setOf(follows).remove(memberId)
    }

    fun blacklist(memberId: Long, blacklist: Boolean) {
        member(memberId)
        if (memberId == signedInMemberId) throw Refused(422, "You can't block yourself")
        if (blacklist) setOf(blacklists).add(memberId) else setOf(blacklists).remove(memberId)
    }

    fun report(targetType: String, targetId: Long, spaceId: Long?, reason: String) {
        if (targetType == "member") member(targetId)
        reports.add(Report(targetType, targetId, spaceId, reason))
    }

    fun blacklistPost(postId: Long, creatorId: Long?, type: String, blacklist: Boolean) {
        if (type == "user") blacklist(creatorId ?: throw Refused(422, "Post has no creator"), blacklist)
        else if (blacklist) setOf(hiddenPosts).add(postId) else setOf(hiddenPosts).remove(postId)
    }

    fun mutePost(postId: Long, mute: Boolean) {
        if (mute) setOf(mutedPosts).add(postId) else setOf(mutedPosts).remove(postId)
    }

    fun hideSpace(spaceId: Long) {
        space(spaceId)
        setOf(hiddenSpaces).add(spaceId)
    }

    fun muteSpaceChat(spaceId: Long, mute: Boolean) {
        space(spaceId)
        if (mute) setOf(mutedSpaceChats).add(spaceId) else setOf(mutedSpaceChats).remove(spaceId)
    }

    fun dismissPrompt(promptId: String, unsubscribe: Boolean) {
        if (promptId.isBlank()) throw Refused(404, "Prompt not found")
        dismissedPrompts[promptId] = unsubscribe
    }

    fun space(spaceId: Long): Space = spaces[spaceId] ?: throw Refused(404, "Space not found")

    fun joinSpace(spaceType: String, spaceId: Long) {
        val space = space(spaceId)
        if (space.type != spaceType) throw Refused(422, "Space type doesn't match")
        space.memberIds.add(signedInMemberId)
    }

    // ---- Chat: conversations and their messages ----

    class ChatMessage(val id: Long, val conversationId: Long, val authorId: Long, val body: String, val type: String) {
        /** Each emoji with the ids of the members who reacted with it. */
        val reactions = linkedMapOf<String, MutableSet<Long>>()
    }

    /** A conversation: "pair" (two members), "group", or "thread" (replies to one message). */
    class Chat(val id: Long, val type: String, val title: String, val memberIds: List<Long>, val rootMessage: ChatMessage? = null) {
        val messages = mutableListOf<ChatMessage>()
        /** The last message each member has read. */
        val lastReadMessageIds = mutableMapOf<Long, Long>()
        val typingMemberIds = mutableSetOf<Long>()
    }

    private var nextChatId = 100L

    val chats = linkedMapOf<Long, Chat>()

    init {
        val trip = Chat(nextChatId++, "group", "Trip planning", listOf(1, 2, 3))
        chats[trip.id] = trip
        addChatMessage(trip, 2, "Who is bringing the tent?", "text")
        addChatMessage(trip, 3, "I can!", "text")
        val pair = Chat(nextChatId++, "pair", "", listOf(1, 3))
        chats[pair.id] = pair
        addChatMessage(pair, 3, "See you Saturday", "text")
        val tent = trip.messages.first()
        val thread = Chat(tent.id, "thread", "", trip.memberIds, tent)
        chats[thread.id] = thread
        addChatMessage(thread, 3, "tent.jpg", "image")
    }

    private fun addChatMessage(chat: Chat, authorId: Long, body: String, type: String) =
        ChatMessage(nextChatId++, chat.id, authorId, body, type).also { chat.messages.add(it) }

    /** The conversation, or the thread of replies to the message with that id (made on first ask). */
    fun chat(id: Long): Chat {
        val chat = chats[id] ?: chats.values.flatMap { it.messages }.firstOrNull { it.id == id }?.let { message ->
            val root = chats.getValue(message.conversationId)
            if (root.type == "thread") throw Refused(422, "Threads can't have threads")
            Chat(id, "thread", "", root.memberIds, message).also { chats[id] = it }
        } ?: throw Refused(404, "Conversation not found")
        if (signedInMemberId !in chat.memberIds) throw Refused(403, "You are not in this conversation")
        return chat
    }

    /** The signed-in member's conversation with the member, started when there is none. */
    fun pairChat(memberId: Long): Chat {
        member(memberId)
        if (memberId == signedInMemberId) throw Refused(422, "You can't message yourself")
        val ids = setOf(signedInMemberId, memberId)
        return chats.values.firstOrNull { it.type == "pair" && it.memberIds.toSet() == ids }
            ?: Chat(nextChatId++, "pair", "", ids.toList()).also { chats[it.id] = it }
    }

    fun sendChatMessage(chatId: Long, body: String, type: String): ChatMessage {
        val chat = chat(chatId)
        if (body.isBlank()) throw Refused(422, "Message can't be empty")
        val blocked = setOf(blacklists).intersect(chat.memberIds.toSet())
        if (chat.type == "pair" && blocked.isNotEmpty()) throw Refused(403, "Unblock this member to send a message")
        return addChatMessage(chat, signedInMemberId, body.trim(), type).also { chat.lastReadMessageIds[signedInMemberId] = it.id }
    }

    /** Adds the signed-in member's reaction to the message, or takes it back when already there. */
    fun reactToChatMessage(chatId: Long, messageId: Long, emoji: String) {
        val message = chat(chatId).messages.firstOrNull { it.id == messageId } ?: throw Refused(404, "Message not found")
        val reacted = message.reactions.getOrPut(emoji) { mutableSetOf() }
        if (!reacted.remove(signedInMemberId)) reacted.add(signedInMemberId)
        if (reacted.isEmpty()) message.reactions.remove(emoji)
    }

    fun markChatRead(chatId: Long) {
        val chat = chat(chatId)
        chat.messages.lastOrNull()?.let { chat.lastReadMessageIds[signedInMemberId] = it.id }
    }

    fun setChatTyping(chatId: Long, typing: Boolean) {
        val chat = chat(chatId)
        if (typing) chat.typingMemberIds.add(signedInMemberId) else chat.typingMemberIds.remove(signedInMemberId)
    }

    /** One page of the conversation's members, pages counted from 1. */
    fun chatMembers(chatId: Long, page: Int, perPage: Int): List<Member> {
        if (page < 1 || perPage < 1) throw Refused(422, "Invalid page")
        return chat(chatId).memberIds.drop((page - 1) * perPage).take(perPage).map { member(it) }
    }

    /** A first message for the member, about a space both are in. */
    fun conversationStarter(memberId: Long): String {
        val member = member(memberId)
        val shared = spaces.values.firstOrNull { signedInMemberId in it.memberIds && memberId in it.memberIds }
            ?: throw Refused(404, "No conversation starter")
        return "Hi ${member.firstName}! What do you enjoy most about ${shared.name}?"
    }
}
