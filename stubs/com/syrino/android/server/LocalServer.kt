// Stand-in for the app's backend server, which can't be had here: NetworkPresenter's requests are
// answered in-process from the state kept here, in place of HTTP calls to the real API. It starts
// with one network, its members and spaces, and keeps every change the app's requests make.
package com.syrino.android.server

import com.syrino.android.data.json.body.ServerLogBody

object LocalServer {
    /** A request the server refuses, with the HTTP status it would answer. */
    class Refused(val status: Int, message: String) : Exception(message)

    class Member(val id: Long, val firstName: String, val lastName: String, val email: String)

    class Space(val id: Long, val name: String, val type: String, val hostId: Long, val memberIds: MutableSet<Long>,
                val description: String = "", val privacy: String = "public")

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
        10L to Space(10, "Book Club", "circle", 1, mutableSetOf(1, 2), "A book a month, talked over at the library."),
        11L to Space(11, "Hiking", "circle", 2, mutableSetOf(2, 3), "Weekend hikes on the trails around town.")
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
        // A space on a plan is joined directly only by those who hold the bundle its plan sells.
        suggestedBundleIds[spaceId]?.let { if (it !in heldBundleIds[signedInMemberId].orEmpty()) throw Refused(403, "${space.name} is joined through its plan") }
        space.memberIds.add(signedInMemberId)
    }

    /** An event of a space: its instances' start times (one unless recurring) and its pass link. */
    class EventRecord(
        val id: Long, val title: String, val spaceId: Long, val eventType: String,
        val instanceStarts: List<java.time.ZonedDateTime>, val passLink: String, val creatorId: Long = 0
    )

    val events = linkedMapOf(
        20L to EventRecord(20, "Monthly book talk", 10, "zoom",
            listOf(1, 2, 3).map { java.time.ZonedDateTime.of(2026, it, 5, 18, 0, 0, 0, java.time.ZoneId.of("UTC")) },
            "https://zoom.example/j/2020", creatorId = 1),
        21L to EventRecord(21, "Spring hike", 11, "external",
            listOf(java.time.ZonedDateTime.of(2026, 4, 12, 9, 0, 0, 0, java.time.ZoneId.of("UTC"))), "https://trails.example/spring", creatorId = 2)
    )

    fun event(eventId: Long): EventRecord = events[eventId] ?: throw Refused(404, "Event not found")

    /** The pass of an event: only members of its space get one. */
    fun eventPass(eventId: Long): String {
        val event = event(eventId)
        if (signedInMemberId !in space(event.spaceId).memberIds) throw Refused(403, "Join the space to get a pass")
        return event.passLink
    }

    /** The start of one instance of an event. */
    fun eventInstance(eventId: Long, index: Int): java.time.ZonedDateTime =
        event(eventId).instanceStarts.getOrNull(index) ?: throw Refused(404, "There is no such instance of this event")

    /** The questions the about-me generator asks, by id. */
    val aboutMeQuestions = linkedMapOf(
        "work" to "What do you do?",
        "interests" to "What are you interested in?",
        "hope" to "What do you hope to find here?"
    )

    private fun words(text: String) = text.split(Regex("\\s+")).filter { it.isNotBlank() }

    private fun spacesOf(memberId: Long) = spaces.values.filter { memberId in it.memberIds }

    /** The members (by first or full name) and spaces (by name) the text names. */
    private fun mentioned(text: String): Pair<List<Member>, List<Space>> {
        val lower = text.lowercase()
        fun names(name: String) = Regex("\\b" + Regex.escape(name.lowercase()) + "\\b").containsMatchIn(lower)
        return members.values.filter { names(it.firstName) } to spaces.values.filter { names(it.name) }
    }

    /** What the server holds on the members and spaces named, or on the network when none is. */
    private fun facts(text: String): List<String> {
        val (named, namedSpaces) = mentioned(text)
        val facts = named.map { m ->
            "${m.firstName} ${m.lastName} belongs to " + spacesOf(m.id).joinToString(" and ") { it.name }.ifEmpty { "no spaces" }
        } + namedSpaces.map { s -> "${s.name} is hosted by ${member(s.hostId).firstName} and has ${s.memberIds.size} members" }
        return facts.ifEmpty { listOf("$networkName has ${members.size} members and ${spaces.size} spaces: " + spaces.values.joinToString(", ") { it.name }) }
    }

    private fun prompt(userMessage: String?): String =
        userMessage?.takeIf { it.isNotBlank() } ?: throw Refused(422, "The user input is required")

    private fun limit(text: String, maxTokens: Int?): String {
        if (maxTokens != null && maxTokens <= 0) throw Refused(422, "Max tokens must be positive")
        val tokens = words(text)
        return tokens.take(maxTokens ?: tokens.size).joinToString(" ")
    }

    /** A completion of the prompts, answered from what the server holds on what the user input names. */
    fun aiChatCompletion(systemMessage: String?, userMessage: String?, maxTokens: Int?): String =
        limit(facts(prompt(userMessage)).joinToString(". ", postfix = "."), maxTokens)

    /** Up to itemCount items answering the prompts, each cut to maxTokensPerItem. */
    fun aiChatCompletionItems(systemMessage: String?, userMessage: String?, itemCount: Int, maxTokensPerItem: Int?): List<String> {
        val facts = facts(prompt(userMessage))
        if (itemCount <= 0) throw Refused(422, "Item count must be positive")
        return facts.take(itemCount).map { limit(it, maxTokensPerItem) }
    }

    /**
     * Yes when what the user input asks holds: a member named with a space named is in it, and a
     * member or space named alone exists here; no when it names none.
     */
    fun aiChatCompletionYesNo(systemMessage: String?, userMessage: String?): Boolean {
        val (named, namedSpaces) = mentioned(prompt(userMessage))
        if (named.isEmpty() && namedSpaces.isEmpty()) return false
        return named.all { m -> namedSpaces.all { m.id in it.memberIds } }
    }

    /** An about-me for the signed-in member, written from their name, their spaces and their answers. */
    fun generateAboutMe(answers: Map<String, String>): String {
        val given = answers.filterValues { it.isNotBlank() }
        if (given.isEmpty()) throw Refused(422, "Answer at least one question")
        given.keys.forEach { if (it !in aboutMeQuestions) throw Refused(422, "Unknown question $it") }
        val me = member(signedInMemberId)
        val mySpaces = spacesOf(me.id).joinToString(" and ") { it.name }
        return (listOf("I'm ${me.firstName} ${me.lastName}") + given.values.map { it.trim().trimEnd('.') } +
            listOfNotNull(mySpaces.takeIf { it.isNotEmpty() }?.let { "You'll find me in $it" }))
            .joinToString(". ", postfix = ".")
    }

    /** A bundle a member bought: a subscription (trialing, active, past due or canceled) or a one-time purchase. */
    class PurchasedBundle(
        val id: Long, val name: String, var status: String, val currentPeriodEnd: java.util.Date?,
        val isExternal: Boolean, val isSubscription: Boolean, val productSpaceIds: List<Long>
    )

    val purchasedBundles = linkedMapOf(
        20L to PurchasedBundle(20, "Members Plus", "active", java.util.Date(System.currentTimeMillis() + 12 * 86_400_000L), true, true, listOf(10, 11))
    )
    /** How many bundles the network sells. */
    var networkBundleCount = 1
    /** Members with a second-factor authenticator set up. */
    val mfaAuthenticators = mutableSetOf(1L)
    /** Members who take private messages from people new to them. */
    val privateMessagesReceivers = mutableSetOf(1L, 2L, 3L)

    fun purchasedBundle(bundleId: Long): PurchasedBundle = purchasedBundles[bundleId] ?: throw Refused(404, "Bundle not found")

    fun cancelSubscription(bundleId: Long) {
        val bundle = purchasedBundle(bundleId)
        if (!bundle.isSubscription || bundle.status == "canceled") throw Refused(422, "Not an active subscription")
        bundle.status = "canceled"
    }

    fun deleteMfaAuthenticator() {
        if (!mfaAuthenticators.remove(signedInMemberId)) throw Refused(404, "No authenticator to delete")
    }

    fun setPrivateMessagesReceiver(allow: Boolean) {
        if (allow) privateMessagesReceivers.add(signedInMemberId) else privateMessagesReceivers.remove(signedInMemberId)
    }

    class ChatMessage(val id: Long, val conversationId: Long, val authorId: Long, val body: String, val type: String) {
        /** Each emoji with the ids of the members who reacted with it. */
        val reactions = linkedMapOf<String, MutableSet<Long>>()
    }

    /** A conversation: "pair" (two members), "group", or "thread" (replies to one message); a space's chat is a group under the space's id, with the space's members. */
    class Chat(val id: Long, val type: String, val title: String, val memberIds: Collection<Long>, val rootMessage: ChatMessage? = null) {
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
        val clubChat = Chat(10, "group", "Book Club chat", spaces.getValue(10).memberIds)
        chats[clubChat.id] = clubChat
        addChatMessage(clubChat, 2, "Who has finished chapter 3?", "text")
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

    /** The members' answers to events, by event id, then member id: "yes", "no" or "maybe". */
    val memberRsvps = mutableMapOf(20L to mutableMapOf(1L to "yes", 2L to "yes"))

    /** Sends [body] to each other member who answered the event [answer], in their pair chat; the number reached. */
    fun messageEventAttendees(eventId: Long, answer: String, body: String): Int {
        event(eventId)
        val to = memberRsvps[eventId].orEmpty().filterValues { it == answer }.keys - signedInMemberId
        if (body.isBlank()) throw Refused(422, "Message can't be empty")
        if (to.isEmpty()) throw Refused(404, "Nobody answered this event that way")
        to.forEach { sendChatMessage(pairChat(it).id, body, "text") }
        return to.size
    }

    /** Posts taken down, and each member's saved posts. */
    val deletedPosts = mutableSetOf<Long>()
    val bookmarkedPosts = mutableMapOf<Long, MutableSet<Long>>()
    /** Instances of recurring events deleted one by one, by event id. */
    val deletedEventInstances = mutableMapOf<Long, MutableSet<Int>>()

    private fun checkNotDeleted(postId: Long) { if (postId in deletedPosts) throw Refused(404, "Post not found") }

    /** Only the post's creator may delete it. */
    fun deletePost(postId: Long, creatorId: Long) {
        checkNotDeleted(postId)
        if (creatorId != signedInMemberId) throw Refused(403, "You can only delete your own posts")
        deletedPosts.add(postId)
    }

    fun bookmarkPost(postId: Long, bookmark: Boolean) {
        checkNotDeleted(postId)
        if (bookmark) setOf(bookmarkedPosts).add(postId) else setOf(bookmarkedPosts).remove(postId)
    }

    /** The signed-in member's saved posts, in the order they saved them: a [Post], or an [EventRecord] for an event. */
    fun savedPosts(): List<Any> = bookmarkedPosts[signedInMemberId].orEmpty().mapNotNull { id ->
        events[id]?.takeIf { id !in deletedPosts } ?: runCatching { post(id) }.getOrNull()
    }

    /** Moves the post into another space; only its creator may, into a space they are in. */
    fun movePost(postId: Long, spaceId: Long) {
        val post = post(postId)
        if (post.authorId != signedInMemberId) throw Refused(403, "You can only move your own posts")
        if (signedInMemberId !in space(spaceId).memberIds) throw Refused(403, "Not a member of this space")
        post.spaceId = spaceId
    }

    /** Deletes one instance of an event, or the whole event when instanceIndex is null. */
    fun deleteEvent(eventId: Long, instanceIndex: Int?) {
        if (instanceIndex == null) { deletePost(event(eventId).id, signedInMemberId); return }
        eventInstance(eventId, instanceIndex)
        if (!deletedEventInstances.getOrPut(eventId) { mutableSetOf() }.add(instanceIndex)) throw Refused(404, "This instance was already deleted")
    }

    /**
     * Rates a password: shorter than 8 characters, or holding the email's name, is weak and
     * refused; three kinds of characters (lower and upper case, digits, others) in 10 or more
     * make it strong; otherwise it is fair.
     */
    fun ratePassword(email: String, password: String): com.syrino.android.data.json.PasswordStrengthData {
        val name = email.substringBefore('@').lowercase()
        val kinds = listOf(Regex("[a-z]"), Regex("[A-Z]"), Regex("[0-9]"), Regex("[^a-zA-Z0-9]")).count { it.containsMatchIn(password) }
        val level = when {
            password.length < 8 || (name.length >= 3 && name in password.lowercase()) -> "weak"
            kinds >= 3 && password.length >= 10 -> "strong"
            else -> "fair"
        }
        return com.syrino.android.data.json.PasswordStrengthData(level, level, level == "weak")
    }

    /** The network each member signed up to, by member id; the seeded members are in this one. */
    val memberNetworkIds = mutableMapOf<Long, Long>()

    /** Creates a member of [networkId] and signs them in; refuses blank names, a bad or taken email, a weak password. */
    fun signUp(firstName: String, lastName: String, email: String, password: String, networkId: Long = this.networkId): Member {
        if (firstName.isBlank() || lastName.isBlank()) throw Refused(422, "First and last name are required")
        if (!Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(email)) throw Refused(422, "Email is invalid")
        if (members.values.any { it.email.equals(email, ignoreCase = true) }) throw Refused(422, "Email has already been taken")
        if (ratePassword(email, password).reject) throw Refused(422, "Password is too weak")
        val member = Member((members.keys.maxOrNull() ?: 0) + 1, firstName.trim(), lastName.trim(), email.trim())
        members[member.id] = member
        memberNetworkIds[member.id] = networkId.takeIf { it != 0L } ?: this.networkId
        signedInMemberId = member.id
        return member
    }

    /** A post of a space. [status] is "processing" while its video is made ready. */
    class Post(val id: Long, val type: String, val authorId: Long, var spaceId: Long, val title: String, val html: String,
               val tags: List<String>, val createdAt: java.time.ZonedDateTime, var status: String = "published",
               val headerImageUrl: String = "", val headerVideo: String = "")

    val posts = linkedMapOf(
        100L to Post(100, "article", 1, 10, "Welcome to the Book Club",
            "<p>Our first read is <b>The Left Hand of Darkness</b>. Share your thoughts below.</p><video src=\"https://video.example/club/directions.mp4\"></video>", listOf("books"),
            java.time.ZonedDateTime.of(2024, 3, 4, 18, 30, 0, 0, java.time.ZoneOffset.UTC)),
        101L to Post(101, "article", 2, 10, "Meeting moved to Thursday",
            "<p>We meet at the library at 7pm this week.</p>", emptyList(),
            java.time.ZonedDateTime.of(2024, 3, 6, 9, 0, 0, 0, java.time.ZoneOffset.UTC), headerImageUrl = "https://images.example/club/library.jpg"),
        102L to Post(102, "article", 3, 11, "Trail report: Eagle Peak",
            "<p>The upper trail is clear of snow.</p>", listOf("trails"),
            java.time.ZonedDateTime.of(2024, 3, 7, 12, 0, 0, 0, java.time.ZoneOffset.UTC)),
        103L to Post(103, "article", 1, 10, "Reading outdoors",
            "<p>Bring a book on the next walk: <a href=\"https://community.syrino.example/spaces/11\">the Hiking space</a>.</p>", emptyList(),
            java.time.ZonedDateTime.of(2024, 3, 1, 10, 0, 0, 0, java.time.ZoneOffset.UTC),
            headerImageUrl = "https://images.example/club/trail.jpg", headerVideo = "https://video.example/club/trail.mp4")
    )

    /** Each post's reactions: member to the emojis they reacted with. */
    val postReactions = mutableMapOf(100L to mutableMapOf(2L to mutableSetOf("🎉")))

    /** The members who commented on each post. */
    val postCommenters = mutableMapOf<Long, MutableSet<Long>>()

    /** The posts of the signed-in member's spaces, newest first, less the ones they hid and the deleted ones. */
    fun feed(): List<Post> = visibleFeed(posts.values.filter { it.id !in deletedPosts })

    /** Of [source], the posts of the signed-in member's spaces that they didn't hide, by no member they blocked, newest first. */
    private fun visibleFeed(source: Collection<Post>): List<Post> {
        val spaceIds = spacesOf(signedInMemberId).map { it.id }.toSet()
        val hidden = hiddenPosts[signedInMemberId].orEmpty()
        val blocked = blacklists[signedInMemberId].orEmpty()
        return source.filter { it.spaceId in spaceIds && it.id !in hidden && it.authorId !in blocked }.sortedByDescending { it.createdAt }
    }

    /** Adds or takes back the signed-in member's reaction; only members of the post's space react. */
    fun reactToPost(postId: Long, emoji: String, add: Boolean) {
        val post = post(postId)
        if (signedInMemberId !in space(post.spaceId).memberIds) throw Refused(403, "Only members of the space can react")
        val mine = postReactions.getOrPut(postId) { mutableMapOf() }.getOrPut(signedInMemberId) { mutableSetOf() }
        if (add) mine.add(emoji) else mine.remove(emoji)
        announce("reactions", postId)
    }

    /** The members who reacted to the post, with the emoji when given. */
    fun postReactors(postId: Long, emoji: String?): List<Member> {
        post(postId)
        return postReactions[postId].orEmpty().filter { (_, emojis) -> emoji == null || emoji in emojis }.keys.map { member(it) }
    }

    fun post(postId: Long): Post = (posts[postId] ?: quickPosts[postId] ?: polls[postId]?.post)?.takeIf { postId !in deletedPosts } ?: throw Refused(404, "Post not found")

    /** A live broadcast's meeting. */
    class LiveMeeting(val id: String, val spaceId: Long, val title: String, val isRecorded: Boolean, val notifiesMembers: Boolean) {
        /** Its creator ended it: it is no longer live. */
        var hasEnded = false
    }

    val liveMeetings = mutableListOf<LiveMeeting>()

    /** Recorded broadcasts (engagement boosts) the network's plan allows. */
    var liveEngagementBoostsAllowed = 3

    const val maximumLiveTitleLength = 60

    /** Makes a meeting for a broadcast by the signed-in member; refuses one with no title or too long a title. */
    fun createLiveMeeting(spaceId: Long, title: String, record: Boolean, notifyMembers: Boolean): String {
        if (spaceId != networkId) space(spaceId)
        val trimmed = title.trim()
        if (trimmed.isEmpty()) throw Refused(422, "The broadcast needs a title")
        if (trimmed.length > maximumLiveTitleLength) throw Refused(422, "The title is too long")
        val meeting = LiveMeeting("meeting-${liveMeetings.size + 1}", spaceId, trimmed, record, notifyMembers)
        liveMeetings.add(meeting)
        announce("live", meeting)
        return meeting.id
    }

    /** Ends the broadcast for everyone: it leaves the lists of live broadcasts. */
    fun endLiveMeeting(meetingId: String) {
        val meeting = liveMeetings.firstOrNull { it.id == meetingId && !it.hasEnded } ?: throw Refused(404, "No broadcast is live here")
        meeting.hasEnded = true
        announce("live_ended", meeting)
    }

    /** A question of the network's member profiles, and the answers members gave. */
    class ProfileField(val id: Long, val name: String, val description: String)

    class Badge(val id: Long, val name: String, val description: String)

    val profileFields = linkedMapOf(
        1L to ProfileField(1, "Hometown", "Where you grew up"),
        2L to ProfileField(2, "Favourite trail", "")
    )

    /** Each member's answers, by field id. */
    val profileAnswers = mutableMapOf<Long, MutableMap<Long, String>>(
        1L to mutableMapOf(1L to "Portland"),
        2L to mutableMapOf(1L to "Denver", 2L to "Mesa Loop")
    )

    val aboutMes = mutableMapOf(1L to "I run the book club and love long walks.", 2L to "Trail runner and weekend baker.")

    val badges = linkedMapOf(
        1L to Badge(1, "Trailblazer", "Joined in the network's first month"),
        2L to Badge(2, "Host", "Hosts a space")
    )

    val memberBadgeIds = mutableMapOf(1L to mutableListOf(1L, 2L), 2L to mutableListOf(2L))

    /** The member's about-me, answers (a blank one for each field not answered) and badges. */
    fun memberProfile(memberId: Long): Triple<String, List<Pair<ProfileField, String>>, List<Badge>> {
        member(memberId)
        val answers = profileAnswers[memberId].orEmpty()
        return Triple(aboutMes[memberId].orEmpty(), profileFields.values.map { it to answers[it.id].orEmpty() },
            memberBadgeIds[memberId].orEmpty().map { badge(it) })
    }

    fun badge(id: Long) = badges[id] ?: throw Refused(404, "Badge not found")

    /** The categories a creator picks their new network's from. */
    val creatorCategories = mutableListOf("Arts & Culture", "Education", "Fitness", "Technology")


    /** Deletes the signed-in member's account; nobody is signed in afterwards. */
    fun deleteAccount() {
        members.remove(signedInMemberId) ?: throw Refused(401, "Nobody is signed in")
        signedInMemberId = 0
    }

    /** The conversations each member muted. */
    val mutedChats = mutableMapOf<Long, MutableSet<Long>>()

    fun muteChat(conversationId: Long, mute: Boolean) {
        chat(conversationId)
        if (mute) setOf(mutedChats).add(conversationId) else setOf(mutedChats).remove(conversationId)
    }

    /** Each member's push-notification token. */
    val fcmTokens = mutableMapOf<Long, String>()

    /** Stores the signed-in member's push token; answers the topics their installation gets. */
    fun updateFcmInstallation(token: String): List<String> {
        member(signedInMemberId)
        if (token.isBlank()) throw Refused(400, "No token")
        fcmTokens[signedInMemberId] = token
        return listOf("network-$networkId")
    }

    /** Each member's other networks with new activity, by id. */
    val otherNetworksWithActivity = mutableMapOf<Long, MutableList<Long>>()

    fun networkSwitcherIndicators(memberId: Long): List<Long> {
        member(memberId)
        return otherNetworksWithActivity[memberId].orEmpty().toList()
    }

    /** Members who asked to be invited into a space, by space id. */
    val spaceInviteRequests = mutableMapOf<Long, MutableSet<Long>>()

    fun requestSpaceInvite(spaceId: Long) {
        val space = space(spaceId)
        if (signedInMemberId in space.memberIds) throw Refused(409, "Already a member")
        spaceInviteRequests.getOrPut(spaceId) { mutableSetOf() }.add(signedInMemberId)
    }

    /** A course space's lessons in order, the dates locked ones open on, its overview post, instructors and lesson videos. */
    class Course(val spaceId: Long, val overviewId: Long, val lessons: List<Post>, val unlockDates: Map<Long, java.time.LocalDate>,
                 val instructorIds: List<Long>, val videoUrls: Map<Long, String>)

    val courses = linkedMapOf(
        12L to Course(12, 200, listOf(
            Post(201, "article", 2, 12, "Lesson 1: Finding your voice", "<p>Write one page a day, in your own words.</p>", emptyList(),
                java.time.ZonedDateTime.of(2024, 4, 1, 9, 0, 0, 0, java.time.ZoneOffset.UTC)),
            Post(202, "article", 2, 12, "Lesson 2: Editing", "<p>Cut every sentence that does no work.</p>", emptyList(),
                java.time.ZonedDateTime.of(2024, 4, 8, 9, 0, 0, 0, java.time.ZoneOffset.UTC)),
            Post(204, "quiz", 2, 12, "Quiz: Editing", "", emptyList(), java.time.ZonedDateTime.of(2024, 4, 10, 9, 0, 0, 0, java.time.ZoneOffset.UTC)),
            Post(203, "article", 3, 12, "Lesson 3: Publishing", "<p>Share your piece with the group.</p>", emptyList(),
                java.time.ZonedDateTime.of(2024, 4, 15, 9, 0, 0, 0, java.time.ZoneOffset.UTC))
        ), mapOf(202L to java.time.LocalDate.of(2099, 1, 1)), listOf(2, 3), mapOf(201L to "https://video.example/lessons/201.mp4"))
    )

    init {
        spaces[12L] = Space(12, "Writing Course", "course", 2, mutableSetOf(2, 3))
    }

    /** A question of a quiz: its answers and the right one's index. */
    class QuizQuestion(val text: String, val answers: List<String>, val rightIndex: Int)

    /** Each quiz item's questions, by its post id. */
    val quizzes = mapOf(204L to listOf(
        QuizQuestion("Which sentence do you cut?", listOf("The first one", "One that does no work"), 1),
        QuizQuestion("How much should you write each day?", listOf("One page", "Nothing"), 0)))

    /** Each member's graded attempts at each quiz (whether each answer was right), by member and quiz. */
    val quizAttempts = mutableMapOf<Pair<Long, Long>, MutableList<List<Boolean>>>()

    /** Grades the signed-in member's answers (one index a question) to the quiz [quizId] and keeps the attempt. */
    fun answerQuiz(quizId: Long, answers: List<Int>): List<Boolean> {
        val questions = quizzes[quizId] ?: throw Refused(404, "Quiz not found")
        if (answers.size != questions.size) throw Refused(422, "Answer every question")
        return questions.zip(answers) { question, answer -> question.rightIndex == answer }
            .also { quizAttempts.getOrPut(signedInMember().id to quizId) { mutableListOf() }.add(it) }
    }

    fun course(courseId: Long): Course = courses[courseId] ?: throw Refused(404, "Course not found")

    /** A lesson of the course; one whose unlock date is still to come is refused. */
    fun courseLesson(courseId: Long, postId: Long): Post {
        val course = course(courseId)
        val lesson = course.lessons.firstOrNull { it.id == postId } ?: throw Refused(404, "Lesson not found")
        course.unlockDates[postId]?.takeIf { it.isAfter(java.time.LocalDate.now()) }?.let { throw Refused(403, "This lesson unlocks on $it") }
        return lesson
    }

    /** The lessons after [postId], in order. */
    fun courseLessonsAfter(courseId: Long, postId: Long): List<Post> {
        val lessons = course(courseId).lessons
        val index = lessons.indexOfFirst { it.id == postId }
        if (index < 0) throw Refused(404, "Lesson not found")
        return lessons.drop(index + 1)
    }

    /** The instructors of the course whose overview post is [overviewId]. */
    fun courseInstructors(courseId: Long, overviewId: Long): List<Member> {
        val course = course(courseId)
        if (course.overviewId != overviewId) throw Refused(404, "Course not found")
        return course.instructorIds.map { member(it) }
    }

    /** The signed-in member leaves the space; one who isn't in it is refused. */
    fun leaveSpace(spaceId: Long) {
        if (!space(spaceId).memberIds.remove(signedInMemberId)) throw Refused(422, "Not a member of the space")
    }

    /** The networks outsiders can find, besides this one. */
    val otherExplorableNetworks = mutableListOf(
        FoundNetwork(2, "Syrino Runners", "https://runners.syrino.example", true),
        FoundNetwork(3, "Syrino Makers", "https://makers.syrino.example", false),
        FoundNetwork(4, "Syrino Readers", "https://readers.syrino.example", false),
        FoundNetwork(5, "Syrino Studio", "https://studio.syrino.example", true),
        FoundNetwork(6, "Syrino Guild", "https://guild.syrino.example", false),
    )

    class FoundNetwork(val id: Long, val name: String, val url: String, val isPublic: Boolean)

    /** The explorable networks whose name holds [query] (any case), [pageSize] a page, pages counted from 1. */
    fun searchNetworks(query: String, page: Int, pageSize: Int = 20): List<FoundNetwork> {
        if (page < 1) throw Refused(400, "No page $page")
        val own = if (networkIsExplorable) listOf(FoundNetwork(networkId, networkName, networkUrl, networkIsPublic)) else emptyList()
        return (own + otherExplorableNetworks).filter { it.name.contains(query.trim(), ignoreCase = true) }
            .drop((page - 1) * pageSize).take(pageSize)
    }

    /** The app token given to the app before anyone signs in; the configuration is refused without it. */
    val appToken = "app-token-1"

    /** The app's settings, by platform key. */
    val configurations = mutableMapOf("android" to mapOf("minimum_password_length" to "8", "create_network_link" to ""))

    fun configuration(key: String, token: String?): Map<String, String> {
        if (token != appToken) throw Refused(401, "No app token")
        return configurations[key] ?: throw Refused(404, "No configuration $key")
    }

    /** The meeting of the broadcast live in the space, for a member invited to join it; refused when none runs. */
    fun joinLiveMeeting(spaceId: Long): LiveMeeting =
        liveMeetings.lastOrNull { it.spaceId == spaceId && !it.hasEnded } ?: throw Refused(404, "No broadcast is live here")

    /** The filters a space's feed offers: one a tag its posts carry, as id and name. */
    fun feedFilters(spaceId: Long): List<Pair<String, String>> {
        space(spaceId)
        return posts.values.filter { it.spaceId == spaceId }.flatMap { it.tags }.distinct().map { it to "#$it" }
    }

    /** The sorts a space's feed offers, its default first. */
    fun feedSorts(spaceId: Long): List<Pair<String, String>> {
        space(spaceId)
        return listOf("newest" to "Newest", "oldest" to "Oldest")
    }

    /** The tags of a space's posts (space 0: the whole network's), the most used first (ties by first use), a page at a time. */
    fun highlightedHashtags(spaceId: Long, page: Int, pageSize: Int): List<String> {
        if (page < 1 || pageSize < 1) throw Refused(422, "Bad page")
        return posts.values.filter { (spaceId == 0L || it.spaceId == spaceId) && it.id !in deletedPosts }.flatMap { it.tags }
            .groupingBy { it }.eachCount().entries.sortedByDescending { it.value }.map { it.key }
            .drop((page - 1) * pageSize).take(pageSize)
    }

    /** The emojis each member reacted with, per comment. */
    val commentReactions = mutableMapOf<Long, MutableMap<Long, MutableSet<String>>>()

    fun reactToComment(commentId: Long, emoji: String, add: Boolean) {
        if (commentId <= 0) throw Refused(404, "Comment not found")
        val mine = commentReactions.getOrPut(commentId) { mutableMapOf() }.getOrPut(signedInMemberId) { mutableSetOf() }
        if (add) mine.add(emoji) else mine.remove(emoji)
    }

    /** A bundle the network sells: its plan's price and interval (null: paid once), and the spaces it gives access to. */
    class SaleBundle(val id: Long, val name: String, val price: String, val interval: String?, val spaceIds: List<Long>)

    val saleBundles = linkedMapOf(30L to SaleBundle(30, "Space Pass", "$5", "month", listOf(10)))

    fun bundle(bundleId: Long): SaleBundle = saleBundles[bundleId] ?: throw Refused(404, "Bundle not found")

    /** Resolves a link into its address (with a scheme) and a title from its host; a link with no host is refused. */
    fun resolveLink(url: String, context: String): Pair<String, String> {
        val full = if (url.contains("://")) url else "https://$url"
        val host = try { java.net.URI(full).host } catch (e: java.net.URISyntaxException) { null }
            ?: throw Refused(422, "The $context could not be resolved")
        return full to host.removePrefix("www.")
    }

    /** The places members may give as their location. */
    val locations = listOf("Austin, Texas, United States", "Berlin, Germany", "Boston, Massachusetts, United States",
        "Lisbon, Portugal", "London, England, United Kingdom", "Toronto, Ontario, Canada")

    /** One page of the places whose name holds [query]. */
    fun searchLocations(query: String, page: Int, pageSize: Int = 20): List<String> {
        if (page < 1) throw Refused(400, "No page $page")
        return locations.filter { it.contains(query.trim(), ignoreCase = true) }.drop((page - 1) * pageSize).take(pageSize)
    }

    /** The links the network adds to the drawer: title and address. */
    val networkCustomLinks = mutableListOf("Community guidelines" to "$networkUrl/guidelines")
    /** The network's own terms, shown beside the app's; blank when it has none. */
    var networkTermsUrl = "$networkUrl/terms"

    /** The addresses a password reset email went to. */
    val passwordResetsSent = mutableListOf<String>()

    fun sendPasswordReset(email: String) {
        if (members.values.none { it.email.equals(email, ignoreCase = true) }) throw Refused(404, "No member has this email")
        passwordResetsSent.add(email)
    }

    /** The new email each member asked for, by member id: a link to confirm it went there. */
    val emailChangesSent = mutableMapOf<Long, String>()

    fun requestEmailChange(email: String) {
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) throw Refused(422, "Enter a valid email address")
        if (members.values.any { it.email.equals(email, ignoreCase = true) }) throw Refused(422, "Email has already been taken")
        emailChangesSent[signedInMemberId] = email
    }

    /** The members sent the verification of their imported subscriptions, and those who made them their own. */
    val importVerificationsSent = mutableSetOf<Long>()
    val importsFinalized = mutableSetOf<Long>()

    fun sendImportVerification() {
        importVerificationsSent.add(signedInMemberId)
    }

    fun finalizeImports() {
        if (signedInMemberId !in importVerificationsSent) throw Refused(403, "Verify the imported subscriptions first")
        importsFinalized.add(signedInMemberId)
    }

    /** The feed with only the posts carrying one of [tags] (every post when none), oldest first for the "oldest" sort. */
    fun feed(tags: Set<String>, sortId: String?): List<Post> {
        if (sortId != null && feedSorts(spaces.keys.first()).none { it.first == sortId }) throw Refused(422, "Unknown sort $sortId")
        val posts = feed().filter { tags.isEmpty() || it.tags.any { tag -> tag in tags } }
        return if (sortId == "oldest") posts.reversed() else posts
    }

    /** The signed-in member's link inviting others to the network or to one of its spaces. */
    fun referralLink(spaceId: Long): String {
        if (spaceId != networkId) space(spaceId)
        return "$networkUrl/invite/$spaceId?referrer=$signedInMemberId"
    }

    /** The members' quick posts: short texts without a title (type "post"). */
    val quickPosts = linkedMapOf(
        300L to Post(300, "post", 2, 10, "", "Who is bringing snacks on Thursday?", emptyList(),
            java.time.ZonedDateTime.of(2024, 3, 5, 8, 0, 0, 0, java.time.ZoneOffset.UTC))
    )

    /** The quick posts of the signed-in member's spaces, newest first, less the ones they hid or deleted. */
    fun quickPostFeed(): List<Post> = visibleFeed(quickPosts.values.filter { it.id !in deletedPosts })

    /** The steps of the network's welcome checklist. */
    val welcomeChecklist = mutableListOf("Add a profile photo", "Introduce yourself", "Join a space")

    /** The members' answers to single instances of recurring events, by instance id ("event:index"), then member id. */
    val instanceRsvps = mutableMapOf<String, MutableMap<Long, String>>()

    fun markRsvp(eventId: Long, instanceId: String?, going: Boolean) {
        event(eventId)
        val answers = if (instanceId != null) instanceRsvps.getOrPut(instanceId) { mutableMapOf() } else memberRsvps.getOrPut(eventId) { mutableMapOf() }
        answers[signedInMemberId] = if (going) "yes" else "no"
    }

    /** The signed-in member's answer to the event's instance [instanceId]: to that instance, else to the event. */
    fun rsvp(eventId: Long, instanceId: String): String? =
        instanceRsvps[instanceId]?.get(signedInMemberId) ?: memberRsvps[eventId]?.get(signedInMemberId)

    /** Replies to comments, by post: each a CommentData naming the comment it answers. */
    val commentReplies = mutableMapOf<Long, MutableList<com.syrino.android.data.json.CommentData>>()

    /** The replies to [parentId] in [postId], oldest first, limited to those after [after] and before [before]. */
    fun childComments(postId: Long, parentId: Long, aroundId: Long?, before: Long?, after: Long?): List<com.syrino.android.data.json.CommentData> {
        checkNotDeleted(postId)
        val replies = commentReplies[postId].orEmpty().filter { it.replyToId == parentId }
        if (aroundId != null && replies.none { it.id == aroundId }) throw Refused(404, "Comment not found")
        return replies.filter { (before == null || it.id < before) && (after == null || it.id > after) }.sortedBy { it.id }
    }

    /** The authenticator secrets members set up, by member id (Avery's authenticator app holds this key). */
    val totpSecrets = mutableMapOf(1L to "AVERYSTONEKEY234")

    /** The six-digit code of the base-32 [secret] for the 30-second step at [millis] (RFC 6238, HMAC-SHA1). */
    fun totpCode(secret: String, millis: Long = System.currentTimeMillis()): String {
        val key = java.io.ByteArrayOutputStream()
        var buffer = 0
        var bits = 0
        for (c in secret.uppercase().trimEnd('=')) {
            buffer = (buffer shl 5) or "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(c).also { if (it < 0) throw Refused(422, "Invalid secret") }
            bits += 5
            if (bits >= 8) { bits -= 8; key.write(buffer shr bits and 0xff) }
        }
        val mac = javax.crypto.Mac.getInstance("HmacSHA1").apply { init(javax.crypto.spec.SecretKeySpec(key.toByteArray(), "HmacSHA1")) }
        val hash = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(millis / 30_000).array())
        val offset = hash.last().toInt() and 0xf
        val binary = java.nio.ByteBuffer.wrap(hash, offset, 4).int and 0x7fffffff
        return "%06d".format(binary % 1_000_000)
    }

    fun submitTotpSetup(code: String, secret: String) {
        // The code of the step before is still taken, for clocks a little behind.
        val now = System.currentTimeMillis()
        if (code != totpCode(secret, now) && code != totpCode(secret, now - 30_000)) throw Refused(422, "The code is not valid")
        totpSecrets[signedInMemberId] = secret
        mfaAuthenticators.add(signedInMemberId)
    }

    /** The course taught in [spaceId]. */
    fun courseOfSpace(spaceId: Long): Course = courses.values.firstOrNull { it.spaceId == spaceId } ?: throw Refused(404, "Course not found")

    /** The spaces whose table of contents each member has seen. */
    val tableOfContentsSeen = mutableMapOf<Long, MutableSet<Long>>()

    /** Only a member of the space marks its table of contents seen. */
    fun markTableOfContentsSeen(spaceId: Long) {
        if (signedInMemberId !in space(spaceId).memberIds) throw Refused(403, "Not a member of the space")
        setOf(tableOfContentsSeen).add(spaceId)
    }

    /** Each poll's votes, by member: the choice voted for. */
    val pollVotes = mutableMapOf<Long, MutableMap<Long, Long>>()

    fun votePoll(postId: Long, choiceId: Long) {
        post(postId)
        pollVotes.getOrPut(postId) { mutableMapOf() }[signedInMemberId] = choiceId
    }

    /** The members online now. */
    val onlineMemberIds = mutableSetOf<Long>()

    /** Signs in the member of [email]; refuses an email that no password email was sent to. */
    fun intermediateSignIn(email: String) {
        if (passwordResetsSent.none { it.equals(email, ignoreCase = true) }) throw Refused(401, "No password email was sent to this address")
        val id = members.values.first { it.email.equals(email, ignoreCase = true) }.id
        // A member with an authenticator is signed in once the code it shows is checked (verifyMfaToken).
        if (id in mfaAuthenticators) mfaPendingMemberId = id else signedInMemberId = id
    }

    /** The answers each member gave to the network's screening questions, by member id. */
    val screeningAnswers = mutableMapOf<Long, Map<String, String>>()

    fun submitScreeningAnswers(answers: Map<String, String>, networkId: Long = this.networkId) {
        if (answers.isEmpty() || answers.values.any { it.isBlank() } || !answers.keys.containsAll(screeningQuestions[networkId].orEmpty()))
            throw Refused(422, "Answer every question")
        screeningAnswers[signedInMemberId] = answers
        if (networkId in hostApprovalNetworkIds) requestHostApproval(signedInMemberId)
    }

    /** The questions networks ask new members (Syrino Readers), and the networks whose host approves each one. */
    val screeningQuestions = mutableMapOf(4L to listOf("Why do you want to join?", "What did you read last?"))
    val hostApprovalNetworkIds = mutableSetOf(4L)
    /** The plans networks sell their membership on (Syrino Studio), bought through the app store. */
    class NetworkPlan(val id: Long, val name: String, val price: String, val interval: String)
    val networkPlans = mutableMapOf(5L to listOf(NetworkPlan(51, "Studio Monthly", "$8", "month"), NetworkPlan(52, "Studio Yearly", "$80", "year")))
    /** The networks whose members sign in through the network's own sign-in service (single sign-on): Syrino Guild. */
    val ssoNetworkIds = mutableSetOf(6L)
    /** The members whose request to join waits for a host. */
    val pendingApprovals = mutableSetOf<Long>()

    /** The host looks at the request a moment later and approves it; the apps connected hear it ("invite_request"). */
    private fun requestHostApproval(memberId: Long) {
        pendingApprovals.add(memberId)
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
            if (pendingApprovals.remove(memberId)) announce("invite_request", "approved")
        }, 3000)
    }

    /** The wallet each member got access with, by member id: Blake's is linked. */
    val walletAccess = mutableMapOf(2L to "0x" + "5b".repeat(20))

    /** The members whose access the network restricted (blacklisted): Casey. */
    val networkBlacklistedMembers = mutableSetOf(3L)

    fun beginWalletAccess(address: String) {
        if (!Regex("0x[0-9a-fA-F]{40}").matches(address)) throw Refused(422, "The wallet address is not valid")
        walletAccess[signedInMemberId] = address
    }

    /** The signed-in member's requests to join spaces, by space id: "pending", "approved" or "rejected". */
    val inviteRequests = mutableMapOf<Long, String>()

    /** Where the request to join the space stands; a member of it is approved. */
    fun inviteRequestStatus(spaceId: Long): String {
        if (signedInMemberId in space(spaceId).memberIds) return "approved"
        return inviteRequests[spaceId] ?: throw Refused(404, "No request to join this space")
    }

    /** The files members uploaded, by asset id: where each came from. */
    val uploadedAssets = linkedMapOf<Long, String>()

    /** Takes the file at [fileUrl] and gives it an asset id; an empty file is refused. */
    fun uploadAsset(fileUrl: String): Long {
        if (fileUrl.isBlank()) throw Refused(422, "The file is empty")
        val id = (uploadedAssets.keys.maxOrNull() ?: 5000L) + 1
        uploadedAssets[id] = fileUrl
        return id
    }

    /**
     * The members whose name holds [term] and the posts (quick posts included) whose title or text holds it or
     * that carry it as a tag ("#books" or "books"), only the space's when [spaceId] names a space; a blank term is refused.
     */
    fun search(term: String, spaceId: Long): Pair<List<Member>, List<Post>> {
        if (term.isBlank()) throw Refused(422, "Enter something to search for")
        val found = members.values.filter { "${it.firstName} ${it.lastName}".contains(term, ignoreCase = true) }
        return found to (posts.values + quickPosts.values).filter { post ->
            post.id !in deletedPosts && (spaceId !in spaces || post.spaceId == spaceId) && (post.title.contains(term, ignoreCase = true) ||
                post.html.replace(htmlTag, "").contains(term, ignoreCase = true) || post.tags.any { it.equals(term.removePrefix("#"), ignoreCase = true) })
        }
    }

    private val htmlTag = Regex("<[^>]*>")

    private fun signedInMember(): Member = members[signedInMemberId] ?: throw Refused(401, "Nobody is signed in")

    /** The spaces each member turned notifications off for, by member id. */
    val silencedSpaces = mutableMapOf<Long, MutableSet<Long>>()

    /** The signed-in member's spaces, each with whether it notifies them. */
    fun notificationSettings(): List<Pair<Space, Boolean>> {
        val silenced = silencedSpaces[signedInMember().id].orEmpty()
        return spacesOf(signedInMemberId).map { it to (it.id !in silenced) }
    }

    fun updateNotificationSetting(spaceId: Long, enabled: Boolean) {
        if (signedInMember().id !in space(spaceId).memberIds) throw Refused(403, "Not a member of this space")
        val silenced = silencedSpaces.getOrPut(signedInMemberId) { mutableSetOf() }
        if (enabled) silenced.remove(spaceId) else silenced.add(spaceId)
    }

    /** The members who let others answer their posts privately. */
    val privateResponders = mutableSetOf(1L, 2L)

    fun updatePrivateResponses(allow: Boolean) {
        val id = signedInMember().id
        if (allow) privateResponders.add(id) else privateResponders.remove(id)
    }

    /** The members who deactivated their account, leaving the network. */
    val deactivatedMembers = mutableSetOf<Long>()

    /** The signed-in member leaves the network and its spaces; their session ends. */
    fun leaveNetwork() {
        val id = signedInMember().id
        spaces.values.forEach { it.memberIds.remove(id) }
        deactivatedMembers.add(id)
        signedInMemberId = 0
    }

    /** The uploaded assets (their ids) each quick post carries, by post id. */
    val quickPostAssets = mutableMapOf<Long, List<Long>>()

    /** A quick post by the signed-in member in one of their spaces, with assets they uploaded; an empty text is refused. */
    fun createQuickPost(spaceId: Long, text: String, assetIds: List<Long>): Post {
        if (signedInMember().id !in space(spaceId).memberIds) throw Refused(403, "Not a member of this space")
        if (text.isBlank()) throw Refused(422, "Write something to post")
        if (assetIds.any { it !in uploadedAssets }) throw Refused(422, "An attachment wasn't uploaded")
        val id = (quickPosts.keys.maxOrNull() ?: 300L) + 1
        if (assetIds.isNotEmpty()) quickPostAssets[id] = assetIds
        return Post(id, "post", signedInMemberId, spaceId, "", text.trim(), emptyList(), java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC)).also {
            quickPosts[id] = it
            assetIds.firstOrNull { asset -> asset in videoAssets }?.let { asset -> transcodeLater(it, asset) }
        }
    }

    /** The apps connected to the realtime channel: each hears every event the server announces (its name and data). */
    val realtimeListeners = mutableListOf<(String, Any) -> Unit>()

    private fun announce(event: String, data: Any) = realtimeListeners.toList().forEach { it(event, data) }

    /** The uploaded assets that are videos. */
    val videoAssets = mutableSetOf<Long>()

    /**
     * The post's video is transcoded a little later: the post is "processing" until then; its
     * thumbnail, then the post published, are announced.
     */
    private fun transcodeLater(post: Post, assetId: Long) {
        post.status = "processing"
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
            announce("video_thumbnail", assetId)
            post.status = "published"
            announce("video_transcoded", post)
        }, 2000)
    }

    /** The addresses sent the list of their networks. */
    val networkListsSent = mutableListOf<String>()

    /** Emails the member of [email] the list of their networks; refused for an address that is not one, or that no member has. */
    fun sendNetworkList(email: String) {
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) throw Refused(422, "Enter a valid email address")
        if (members.values.none { it.email.equals(email, ignoreCase = true) }) throw Refused(404, "No member has this email")
        networkListsSent.add(email)
    }

    /** The signed-in member's conversations (threads aside), the one with the newest message first. */
    fun conversations(): List<Chat> = chats.values.filter { it.type != "thread" && it.id !in spaces && signedInMemberId in it.memberIds }
        .sortedByDescending { it.messages.lastOrNull()?.id ?: it.id }

    class Notification(val id: Long, val memberId: Long, val text: String, val link: String?, var isRead: Boolean = false)

    val notifications = mutableListOf(
        Notification(1, 1, "Blake Rivera posted in Book Club", "$networkUrl/posts/101"),
        Notification(2, 1, "Casey Nguyen sent you a message", "$networkUrl/conversations/${chats.values.first { it.type == "pair" }.id}"),
        Notification(3, 2, "Avery Stone joined Hiking", null),
    )

    /** The signed-in member's notifications, newest first. */
    fun memberNotifications(): List<Notification> {
        member(signedInMemberId)
        return notifications.filter { it.memberId == signedInMemberId }.sortedByDescending { it.id }
    }

    fun markAllNotificationsRead() = memberNotifications().forEach { it.isRead = true }

    /** Each post's comments, oldest first (replies are in [commentReplies]). */
    val postComments = mutableMapOf(100L to mutableListOf(
        com.syrino.android.data.json.CommentData(500, 0, 2, "Halfway through and loving it."),
        com.syrino.android.data.json.CommentData(501, 0, 1, "Glad to hear it! Chapter 7 is my favourite.")))

    /** The comments of [postId]; with [aroundId], that comment must be one of them. */
    fun comments(postId: Long, aroundId: Long?): List<com.syrino.android.data.json.CommentData> {
        checkNotDeleted(postId)
        val comments = postComments[postId].orEmpty().toList()
        if (aroundId != null && comments.none { it.id == aroundId }) throw Refused(404, "Comment not found")
        return comments
    }

    /** Deletes the comment [commentId] of [postId]. */
    fun deleteComment(postId: Long, commentId: Long) {
        checkNotDeleted(postId)
        if (postComments[postId]?.removeIf { it.id == commentId } != true && commentReplies[postId]?.removeIf { it.id == commentId } != true)
            throw Refused(404, "Comment not found")
    }

    /** The [perPage] messages of the conversation sent before the message [beforeId] (the newest when 0), oldest first. */
    fun chatMessages(chatId: Long, beforeId: Long, perPage: Int): List<ChatMessage> {
        if (perPage < 1) throw Refused(422, "Invalid page")
        val messages = chat(chatId).messages
        val end = if (beforeId == 0L) messages.size else messages.indexOfFirst { it.id == beforeId }.takeIf { it >= 0 } ?: throw Refused(404, "Message not found")
        return messages.subList(maxOf(0, end - perPage), end).toList()
    }

    /** Another member of the conversation sends a message; the apps connected hear it ("chat_message"). */
    fun receiveChatMessage(chatId: Long, authorId: Long, body: String): ChatMessage {
        val chat = chats[chatId] ?: throw Refused(404, "Conversation not found")
        if (authorId !in chat.memberIds || authorId == signedInMemberId) throw Refused(403, "Not another member of this conversation")
        return addChatMessage(chat, authorId, body, "text").also { announce("chat_message", it) }
    }

    /** The post types a member may create in each space they are in: articles, events and polls. */
    fun creatablePostTypes(memberId: Long): Map<Long, Set<String>> =
        spaces.values.filter { memberId in it.memberIds }.associate { it.id to kotlin.collections.setOf("article", "event", "poll") }

    /** The networks that require their members to sign in with a second factor: Syrino Makers. */
    val mfaRequiredNetworkIds = mutableSetOf(3L)

    /** The network [networkId] as the server sends it, this one or one that outsiders find. */
    fun networkData(networkId: Long) = com.syrino.android.data.json.space.NetworkData().apply {
        id = networkId
        name = if (networkId == this@LocalServer.networkId) networkName
            else otherExplorableNetworks.firstOrNull { it.id == networkId }?.name ?: createdNetworks.firstOrNull { it.id == networkId }?.name
            ?: throw Refused(404, "Network not found")
        if (networkId in mfaRequiredNetworkIds) featureFlags = kotlin.collections.setOf("mfa_required")
    }

    /** The networks members created, with the categories picked; the creator is in the one they created last. */
    class CreatedNetwork(val id: Long, val name: String, val categories: List<String>, val creatorId: Long)
    val createdNetworks = mutableListOf<CreatedNetwork>()

    fun createNetwork(name: String, categories: List<String>): CreatedNetwork {
        if (name.isBlank()) throw Refused(422, "The network needs a name")
        if (!creatorCategories.containsAll(categories)) throw Refused(422, "Unknown category")
        return CreatedNetwork(100L + createdNetworks.size, name.trim(), categories, signedInMember().id).also { createdNetworks.add(it) }
    }

    /** Whether the signed-in member, signing in to [networkId], must set up an authenticator first. */
    fun mfaSetupRequired(networkId: Long) = networkId in mfaRequiredNetworkIds && signedInMemberId !in mfaAuthenticators

    /** A new secret for the signed-in member's authenticator: 16 letters and digits of base 32. */
    fun newTotpSecret(): String = (1..16).map { "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"[java.security.SecureRandom().nextInt(32)] }.joinToString("")

    /** Bundles brought over from another billing system; the network acknowledges such migrations, and members authorize them. */
    val importedBundleIds = mutableSetOf(22L)

    init {
        purchasedBundles[22L] = PurchasedBundle(22, "Founders Circle", "active", java.util.Date(System.currentTimeMillis() + 40 * 86_400_000L), true, true, listOf(10))
        featureFlags.addAll(listOf("payment_migrations_acknowledgment", "user_data_migration"))
    }

    /** Unlinks the signed-in member's wallet. */
    fun unlinkWallet() {
        walletAccess.remove(signedInMemberId) ?: throw Refused(404, "No wallet linked")
    }

    /** The bundle whose plan each space suggests to those not in it: Book Club's is the Space Pass. */
    val suggestedBundleIds = mutableMapOf(10L to 30L)
    /** The bundles each member holds, by member id: the app store answers unpaid, so only a test gives one. */
    val heldBundleIds = mutableMapOf<Long, MutableSet<Long>>()

    /** A member starting or stopping typing in a conversation, as the apps connected hear it ("typing"). */
    class Typing(val chatId: Long, val memberId: Long, val isTyping: Boolean)

    /** Another member of the conversation starts or stops typing; the apps connected hear it. */
    fun receiveTyping(chatId: Long, memberId: Long, typing: Boolean) {
        val chat = chats[chatId] ?: throw Refused(404, "Conversation not found")
        if (memberId !in chat.memberIds || memberId == signedInMemberId) throw Refused(403, "Not another member of this conversation")
        if (typing) chat.typingMemberIds.add(memberId) else chat.typingMemberIds.remove(memberId)
        announce("typing", Typing(chatId, memberId, typing))
    }

    /** The member whose sign-in waits for their authenticator's code; 0 when none does. */
    var mfaPendingMemberId = 0L

    /** Signs in the waiting member when [code] is their authenticator's now (or a step before). */
    fun verifyMfaToken(code: String) {
        if (mfaPendingMemberId == 0L) throw Refused(401, "No sign-in waits for a code")
        val secret = totpSecrets[mfaPendingMemberId]
        val now = System.currentTimeMillis()
        if (secret == null || (code != totpCode(secret, now) && code != totpCode(secret, now - 30_000))) throw Refused(422, "The code is not valid")
        signedInMemberId = mfaPendingMemberId
        mfaPendingMemberId = 0
    }

    /** Stores the signed-in member's answers, by field id; a blank one clears the answer. */
    fun saveProfileAnswers(answers: Map<Long, String>) {
        val own = profileAnswers.getOrPut(signedInMember().id) { mutableMapOf() }
        answers.forEach { (id, text) -> if (text.isBlank()) own.remove(id) else own[id] = text.trim() }
    }

    /** Each member's mini bio, the short line under their name. */
    val miniBios = mutableMapOf<Long, String>()

    /** Each member's cover photo address. */
    val coverPhotos = mutableMapOf<Long, String>()

    /** Stores the signed-in member's name, mini bio, about-me and a new cover photo; refuses blank names, as sign-up does. */
    fun saveProfile(firstName: String, lastName: String, miniBio: String, aboutMe: String, coverPhotoUrl: String? = null) {
        val member = signedInMember()
        if (firstName.isBlank() || lastName.isBlank()) throw Refused(422, "First and last name are required")
        members[member.id] = Member(member.id, firstName.trim(), lastName.trim(), member.email)
        miniBios[member.id] = miniBio.trim()
        aboutMes[member.id] = aboutMe.trim()
        coverPhotoUrl?.let { coverPhotos[member.id] = it }
    }

    /** The network lets its members choose who may message them (Settings' Chat). */
    init { featureFlags.addAll(listOf("private_chat", "individual_private_chat_control")) }

    /** A comment by the signed-in member on a post or event, or a reply to its comment [answeredId]; an empty text is refused. */
    fun createComment(postId: Long, text: String, answeredId: Long): com.syrino.android.data.json.CommentData {
        if (postId !in events) post(postId)
        if (text.isBlank()) throw Refused(422, "Write something to comment")
        // A reply to a reply joins the thread of the comment that one answers.
        val replyToId = commentReplies[postId].orEmpty().firstOrNull { it.id == answeredId }?.replyToId ?: answeredId
        if (replyToId != 0L && postComments[postId].orEmpty().none { it.id == replyToId }) throw Refused(404, "Comment not found")
        val all = (postComments.values + commentReplies.values).flatten()
        val comment = com.syrino.android.data.json.CommentData((all.maxOfOrNull { it.id } ?: 499) + 1, replyToId, signedInMember().id, text.trim())
        (if (replyToId == 0L) postComments else commentReplies).getOrPut(postId) { mutableListOf() }.add(comment)
        postCommenters.getOrPut(postId) { mutableSetOf() }.add(signedInMemberId)
        return comment
    }

    /** Changes the text of the signed-in member's comment (or reply) [commentId] on [postId]. */
    fun editComment(postId: Long, commentId: Long, text: String) {
        val list = listOf(postComments, commentReplies).mapNotNull { it[postId] }.firstOrNull { l -> l.any { it.id == commentId } }
            ?: throw Refused(404, "Comment not found")
        val index = list.indexOfFirst { it.id == commentId }
        if (list[index].authorId != signedInMemberId) throw Refused(403, "You can only edit your own comments")
        if (text.isBlank()) throw Refused(422, "Write something to comment")
        list[index] = com.syrino.android.data.json.CommentData(commentId, list[index].replyToId, signedInMemberId, text.trim())
    }

    /** A poll: its post (the question), its type ("list", "continuous", "percentage") and its choices' texts (choice ids from 1). */
    class Poll(val post: Post, val pollType: String, val choices: List<String>)

    val polls = linkedMapOf<Long, Poll>()

    /** A poll by the signed-in member in one of their spaces: a list poll needs two choices; the others answer on a fixed scale. */
    fun createPoll(spaceId: Long, question: String, pollType: String, choices: List<String>): Poll {
        if (signedInMember().id !in space(spaceId).memberIds) throw Refused(403, "Not a member of this space")
        if (question.isBlank()) throw Refused(422, "Ask a question")
        val given = choices.map { it.trim() }.filter { it.isNotEmpty() }
        val scale = when (pollType) {
            "list" -> given.takeIf { it.size >= 2 } ?: throw Refused(422, "Give at least two choices")
            "continuous" -> listOf("Cold", "Warm", "Hot")
            "percentage" -> listOf("0%", "25%", "50%", "75%", "100%")
            else -> throw Refused(422, "Unknown poll type $pollType")
        }
        val id = (polls.keys.maxOrNull() ?: 400L) + 1
        val post = Post(id, "poll", signedInMemberId, spaceId, question.trim(), "", emptyList(), java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC))
        return Poll(post, pollType, scale).also { polls[id] = it }
    }

    /** The polls of the signed-in member's spaces, newest first, less the ones they hid or deleted. */
    fun pollFeed(): List<Poll> = visibleFeed(polls.values.map { it.post }.filter { it.id !in deletedPosts }).map { polls.getValue(it.id) }
}
