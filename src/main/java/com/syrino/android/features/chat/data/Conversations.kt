package com.syrino.android.features.chat.data

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.app.callbacks.MNConsumer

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
}
