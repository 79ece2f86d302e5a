package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.utils.DialogUtil

/** Mutes [conversation] of the conversation list [fragment], or unmutes it when muted, on the server; the list then shows it. */
class ConversationListMuteCoroutine(val fragment: ConversationListFragment, val conversation: Conversation) {
    operator fun invoke() {
        val muted = !conversation.isMuted
        NetworkPresenter.updateMuteForConversation(fragment, conversation.id, muted,
            MNAction {
                conversation.isMuted = muted
                fragment.refresh()
            }, MNConsumer { DialogUtil.showError(it) })
    }
}
