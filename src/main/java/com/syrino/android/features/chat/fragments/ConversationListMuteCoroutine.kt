package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.chat.data.Conversation

/** Mutes [conversation] of the conversation list [fragment], or unmutes it when muted, on the server; the list then shows it. */
class ConversationListMuteCoroutine(val fragment: ConversationListFragment, val conversation: Conversation) {
    operator fun invoke() = conversation.toggleMute(fragment, MNAction { fragment.refresh() })
}
