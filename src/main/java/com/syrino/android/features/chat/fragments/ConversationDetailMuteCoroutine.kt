package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.ui.utils.DialogUtil

/** Mutes the conversation of [fragment]'s screen, or unmutes it when muted, on the server. */
class ConversationDetailMuteCoroutine(val fragment: BaseConversationDetailFragment) {
    operator fun invoke() {
        val conversation = fragment.conversation
        val muted = !conversation.isMuted
        NetworkPresenter.updateMuteForConversation(fragment, conversation.id, muted,
            MNAction { conversation.isMuted = muted }, MNConsumer { DialogUtil.showError(it) })
    }
}
