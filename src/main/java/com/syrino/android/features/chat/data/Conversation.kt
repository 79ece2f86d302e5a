package com.syrino.android.features.chat.data

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.chat.MessageData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.features.content.shared.data.DraftChat
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

/** A chat conversation as the app caches it. */
class Conversation(val id: Long, var isMuted: Boolean, val messageCount: Int) : Serializable {
    /** A conversation with no messages yet. */
    val isEmpty: Boolean get() = messageCount == 0

    /** "pair", "group", "thread", or "message" for one message of a conversation's list. */
    var type: String = TYPE_PAIR
    var title: String = ""
    var firstAvatarUrl: String = ""
    /** The members other than the signed-in one. */
    var members: List<PersonThinData> = emptyList()
    /** For a thread: the conversation its first message is in. */
    var rootConversationId: Long = -1
    var areThreadsEnabled: Boolean = true
    var wasDisconnected: Boolean = false
    var solmeBexMicro: SolmeBexMicro = SolmeBexMicro(-1)
    /** The message to show when the screen opens, if any. */
    val goToMessageData = GoToMessageData()
    /** Loads the page of messages before the oldest one here from the server; they go to the list's old end. */
    @Transient val previousPageLoadStrategy: PageLoadStrategy = PageLoadStrategy {
        var result: PageLoadResult = PageLoadResult.NoOp
        NetworkPresenter.getChatMessages(null, id, items.lastOrNull()?.messageData?.id ?: 0, PAGE_SIZE, MNConsumer { page ->
            page.asReversed().forEach { items.add(forMessage(it, id)) }
            previousPageLoadStrategy.hasMore = page.size == PAGE_SIZE
            result = PageLoadResult.Success(items.size)
        }, MNConsumer { result = PageLoadResult.Error(it) })
        result
    }

    /** For a message of the list: the message; for a thread: its first message. */
    @delegate:Transient
    var messageData: MessageData by mutableStateOf(MessageData())
        private set

    /** The messages, newest first. */
    @Transient private val items = mutableStateListOf<Conversation>()
    private var isActive = false
    @Transient private var onMessageEvent: ((ChatMessagePayload) -> Unit)? = null
    @Transient private var onReconnected: (() -> Unit)? = null
    @Transient private var onTypingEvent: ((TypingEventData) -> Unit)? = null

    val memberCount: Int get() = members.size + 1
    val draftRepositoryKey: String get() = "chat_$id"
    val draft: DraftChat
        get() = DraftRepository[draftRepositoryKey] as? DraftChat ?: DraftChat().also { DraftRepository[draftRepositoryKey] = it }
    val recipientId: Long get() = getPairedMember()?.id ?: id

    @JvmName("messageDataValue") fun getMessageData(): MessageData = messageData

    @JvmName("isMutedChat") fun isMuted(): Boolean = isMuted
    @JvmName("hasNoMessages") fun isEmpty(): Boolean = items.isEmpty()
    /** Not on the server yet. */
    fun isNew(): Boolean = id <= -1
    fun isLiveSpaceChat(): Boolean = false
    fun isThread(): Boolean = type == TYPE_THREAD
    fun isSingleUser(): Boolean = type == TYPE_PAIR
    fun isGroupChat(): Boolean = type == TYPE_GROUP
    fun isMultiUser(): Boolean = isGroupChat()
    fun isPrivateChat(): Boolean = isSingleUser()
    fun isSolmeBexAllMemberChat(): Boolean = solmeBexMicro.id > -1
    /** Its members are all known here, so none need fetching. */
    fun isPartialConversation(): Boolean = false
    fun isRootConversationSingleUser(): Boolean = Conversations.findConversationById(rootConversationId)?.isSingleUser() == true

    fun getPairedMember(): PersonThinData? = if (isSingleUser()) members.firstOrNull() else null
    fun getPairedMembers(): List<PersonThinData> = members

    fun find(predicate: (Conversation) -> Boolean): Conversation? = items.firstOrNull(predicate)
    fun getItemPosition(item: Conversation): Int = items.indexOf(item)
    fun getMessagesLastIndex(): Int = items.size - 1
    /** The messages, newest first. */
    fun getMessages(): List<Conversation> = items

    fun setMessageEventListener(listener: (ChatMessagePayload) -> Unit) { onMessageEvent = listener }
    fun setOnReconnectedListener(listener: () -> Unit) { onReconnected = listener }
    fun setTypingEventListener(listener: (TypingEventData) -> Unit) { onTypingEvent = listener }

    fun setConversationActive(active: Boolean) { isActive = active }

    /** Takes the server's copy: details, then each message not yet here, told to the message listener. */
    fun update(data: ConversationData) {
        type = data.type
        title = data.title.ifBlank { data.members.joinToString { it.firstName } }
        members = data.members
        isMuted = data.isMuted
        rootConversationId = data.rootConversationId
        data.rootMessage?.let { messageData = it }
        // The server sends the newest page: a shorter one leaves nothing older to load.
        if (data.messages.size < PAGE_SIZE) previousPageLoadStrategy.hasMore = false
        data.messages.forEach { message ->
            val known = items.firstOrNull { it.messageData.id == message.id }
            if (known != null) known.messageData = message
            else {
                val item = forMessage(message, id)
                items.add(0, item)
                com.syrino.android.features.profile.screens.ProfileScreenAction(this, ChatMessagePayload(this, item, true), 10).invoke()
            }
        }
    }

    /** Loads the conversation again from the server. */
    fun sync(): SyncResult {
        var error: CommandError? = null
        NetworkPresenter.getConversation(null, id, MNConsumer { update(it) }, MNConsumer { error = it })
        return SyncResult(error)
    }

    /** Loads a conversation that isn't on the screen yet; onDone hears whether it was fetched. */
    fun tryFetchingIfNew(handler: SubscriptionHandler?, onDone: MNConsumer<Boolean>) {
        if (isNew()) MNCallback.safeInvoke(onDone, false)
        else sync().then(MNAction { MNCallback.safeInvoke(onDone, true) }, MNConsumer { MNCallback.safeInvoke(onDone, false) })
    }

    fun fetchCurrentUserReactions() {
        if (!isNew()) sync()
    }

    /** Loads the thread's first message again. */
    fun fetchMessageData() {
        if (isThread()) sync()
    }

    fun updateMessageData(data: MessageData) { messageData = data }

    /** Sends each photo uploaded to the draft as an image message, then its text when there is some. */
    fun sendMessage(handler: SubscriptionHandler?, draft: DraftChat, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        var failed = false
        draft.assets.forEach { if (!failed) NetworkPresenter.sendChatMessage(handler, id, it.assetUrl, "image", null, MNConsumer { e -> failed = true; onError.accept(e) }) }
        if (failed) return
        if (draft.content.isBlank() && draft.assets.isNotEmpty()) { sync(); onSuccess.run() }
        else NetworkPresenter.sendChatMessage(handler, id, draft.content, MNConsumer { sync(); onSuccess.run() }, onError)
    }

    fun clearDraft() = draft.clear()

    fun markRead(handler: SubscriptionHandler?) = NetworkPresenter.markConversationRead(handler, id, null, null)

    fun setTypingInConversation(typing: Boolean) = NetworkPresenter.setTypingInConversation(null, id, typing, null, null)

    /** Adds the signed-in member's reaction to the message, or takes it back. */
    fun updateMessageReaction(messageId: Long, reaction: String) =
        NetworkPresenter.updateChatMessageReaction(null, id, messageId, reaction, MNAction { sync() }, null)

    /** A suggested first message for a private conversation. */
    fun fetchConversationStarter(onSuccess: MNConsumer<String>, onError: MNConsumer<CommandError>) =
        NetworkPresenter.getConversationStarter(null, recipientId, onSuccess, onError)

    /** A finished load: then() runs the callback that fits. */
    class SyncResult(val error: CommandError?) {
        fun then(onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
            if (error == null) MNCallback.safeInvoke(onSuccess) else MNCallback.safeInvoke(onError, error)
        }
    }

    /** The space whose all-member chat this is; id -1 for none. */
    class SolmeBexMicro(val id: Long) : Serializable

    /** The message to jump to, and the one it replies to; -1 for none. */
    class GoToMessageData(var messageId: Long = -1, var replyToId: Long = -1) : Serializable {
        fun isNotEmpty(): Boolean = messageId > -1 || replyToId > -1

        @JvmName("messageIdValue") fun getMessageId(): Long = messageId
        @JvmName("replyToIdValue") fun getReplyToId(): Long = replyToId
    }

    companion object {
        const val TYPE_PAIR = "pair"
        const val TYPE_GROUP = "group"
        const val TYPE_THREAD = "thread"
        const val TYPE_MESSAGE = "message"
        /** How many messages a page of a conversation holds. */
        const val PAGE_SIZE = 20

        @JvmStatic
        fun fromData(data: ConversationData): Conversation =
            Conversation(data.id, data.isMuted, data.messages.size).apply { update(data) }

        /** Realtime: a member started or stopped typing; the conversation's typing listener hears it. */
        @JvmStatic
        fun onTypingEventReceived(conversation: Conversation, data: TypingEventData): Unit? = conversation.onTypingEvent?.invoke(data)

        /** Realtime: someone replied in a thread of the conversation; the conversation loads again. */
        @JvmStatic
        fun onReplyEventReceived(data: ChatMessageReplyData, conversation: Conversation): SyncResult = conversation.sync()

        /** Realtime: a message was removed; it leaves the conversation. Whether it was there. */
        @JvmStatic
        fun onRemoveEventReceived(conversation: Conversation, data: com.syrino.android.data.json.chat.ChatRemovedData): Boolean =
            conversation.items.removeAll { it.messageData.id == data.messageId }

        /** Realtime: a message arrived; the conversation's message listener hears it. */
        @JvmStatic
        fun onNewMessageReceived(conversation: Conversation, payload: ChatMessagePayload): Unit? = conversation.onMessageEvent?.invoke(payload)

        /** One message of a conversation's list; its id opens the message's thread. */
        private fun forMessage(message: MessageData, conversationId: Long) =
            Conversation(message.id, false, 0).apply {
                type = TYPE_MESSAGE
                rootConversationId = conversationId
                messageData = message
            }
    }

    constructor() : this(0, false, 0)

    /** The last message received, as the chat toast shows it. */
    var lastMessage: ChatMessage = ChatMessage()

    /** The text a toast shows for the last message: its text, blank when it has none. */
    val latestMessageToastText: String get() = lastMessage.text

    class ChatMessage(val id: Long = 0, val text: String = "") : Serializable

    /** Deserializing skips the constructor, leaving the transient state unset: a copy made by it takes the kept fields, and its messages load again. */
    private fun readResolve(): Any = Conversation(id, isMuted, messageCount).also {
        it.type = type; it.title = title; it.firstAvatarUrl = firstAvatarUrl; it.members = members; it.rootConversationId = rootConversationId
        it.areThreadsEnabled = areThreadsEnabled; it.wasDisconnected = wasDisconnected; it.solmeBexMicro = solmeBexMicro; it.isActive = isActive
        it.goToMessageData.messageId = goToMessageData.messageId; it.goToMessageData.replyToId = goToMessageData.replyToId; it.lastMessage = lastMessage
    }

    /** Mutes the conversation, or unmutes a muted one, then runs onDone; a failure shows its error. */
    fun toggleMute(handler: SubscriptionHandler?, onDone: MNAction?) {
        val muted = !isMuted
        NetworkPresenter.updateMuteForConversation(handler, id, muted, MNAction {
            isMuted = muted
            MNCallback.safeInvoke(onDone)
        }, MNConsumer { com.syrino.android.ui.utils.DialogUtil.showError(it) })
    }

    /** Fetches this private chat's conversation starter. */
    val getConversationStarterUseCase: com.syrino.android.features.chat.usecases.GetConversationStarterUseCase
        get() = com.syrino.android.features.chat.usecases.GetConversationStarterUseCase()

    /** A message of the conversation arrived: a new one is loaded in, and the conversation marked read when [markRead]. Whether it was new here. */
    fun processMessage(message: com.syrino.android.data.json.chat.ChatMessageData, markRead: Boolean): Boolean {
        val isNew = items.none { it.messageData.id == message.id }
        if (isNew) sync()
        if (markRead) markRead(null)
        return isNew
    }
}
