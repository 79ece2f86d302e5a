package com.syrino.android.features.chat.data

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The conversations the app has loaded, by id. */
object Conversations {
    private val cache = mutableMapOf<Long, Conversation>()

    @JvmStatic
    fun findConversationById(id: Long): Conversation? = cache[id]

    @JvmStatic
    fun put(conversation: Conversation) {
        cache[conversation.id] = conversation
    }

    /** Mutes or unmutes a space's chat on the server, then updates the cache and runs onDone. */
    @JvmStatic
    fun toggleMute(conversation: Conversation?, spaceId: Long, muted: Boolean, onDone: MNAction?) {
        NetworkPresenter.updateSpaceChatMute(null, spaceId, muted, MNAction {
            conversation?.isMuted = muted
            MNCallback.safeInvoke(onDone)
        }, MNConsumer { DialogUtil.showError(it) })
    }

    /** A new, empty store of conversations for one chat screen. */
    @JvmStatic
    fun createStore(): MutableMap<Long, Conversation> = mutableMapOf()

    /** A copy of the conversations loaded so far. */
    @JvmStatic
    fun createCache(): Map<Long, Conversation> = cache.toMap()

    /** The conversation from the server, kept here; a failure goes to onError. */
    @JvmStatic
    fun getOrFetch(handler: SubscriptionHandler?, id: Long, onSuccess: MNConsumer<Conversation>, onError: MNConsumer<in CommandError>) {
        NetworkPresenter.getConversation(handler, id, MNConsumer { data ->
            val conversation = cache[id]?.apply { update(data) } ?: Conversation.fromData(data).also(::put)
            MNCallback.safeInvoke(onSuccess, conversation)
        }, MNConsumer { MNCallback.safeInvoke(onError, it) })
    }

    /** The signed-in member's conversation with the member, started when there is none. */
    @JvmStatic
    fun getOrStartWith(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNConsumer<Conversation>, onError: MNConsumer<CommandError>) {
        NetworkPresenter.getPairConversation(handler, memberId, MNConsumer { data ->
            getOrFetch(handler, data.id, onSuccess, onError)
        }, onError)
    }

    /** Loads each conversation kept here again from the server, then runs onDone. */
    @JvmStatic
    fun refresh(onDone: MNAction?) {
        val ids = cache.keys.toList()
        if (ids.isEmpty()) {
            MNCallback.safeInvoke(onDone)
            return
        }
        // onDone runs once every conversation has come back, loaded or refused.
        var pending = ids.size
        val answered = { if (--pending == 0) MNCallback.safeInvoke(onDone) }
        for (id in ids) {
            NetworkPresenter.getConversation(null, id, MNConsumer { cache[id]?.update(it); answered() }, MNConsumer { DialogUtil.showError(it); answered() })
        }
    }

    /** Drops the conversation from the cache. */
    @JvmStatic
    fun removeConversationById(id: Long) {
        cache.remove(id)
    }

    /** Fetches every cached conversation again. */
    @JvmStatic
    fun forceUpdate() = refresh(null)

    /** The signed-in member's conversations from the server, kept here. */
    @JvmStatic
    fun fetchAll(handler: SubscriptionHandler?, onSuccess: MNConsumer<List<Conversation>>, onError: MNConsumer<in CommandError>) {
        NetworkPresenter.getConversations(handler, MNConsumer { list ->
            MNCallback.safeInvoke(onSuccess, list.map { data -> cache[data.id]?.apply { update(data) } ?: Conversation.fromData(data).also(::put) })
        }, onError)
    }
}
