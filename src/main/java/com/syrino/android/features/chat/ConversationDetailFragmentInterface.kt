package com.syrino.android.features.chat

/** A screen showing one conversation, that others can ask to load it again. */
interface ConversationDetailFragmentInterface {
    val conversationId: Long

    fun externalRefresh()
}
