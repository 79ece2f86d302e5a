package com.syrino.android.features.chat.model

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.syrino.android.features.chat.data.Conversation

/** The state of a conversation screen: the conversation handed to it in its arguments. */
class BaseConversationDetailModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val conversation: Conversation = checkNotNull(savedStateHandle["conversation"]) { "No conversation given" }

    val conversationId: Long get() = conversation.id

    /** Who a message goes to: the other member, else the conversation's title. */
    val messageRecipient: String get() = conversation.getPairedMember()?.firstName ?: conversation.title
}
