package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The member's conversations, each row telling whether it is muted. */
class ConversationListFragment : FullComponentFragment() {
    val conversations = mutableListOf<Conversation>()

    /** The rows as shown: one per conversation. */
    var rows: List<String> = emptyList()
        private set

    fun refresh() {
        rows = conversations.map { "${it.id}${if (it.isMuted) " (muted)" else ""}" }
    }
}
