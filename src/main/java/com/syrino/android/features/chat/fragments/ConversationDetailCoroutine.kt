package com.syrino.android.features.chat.fragments

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.chat.data.Conversation

/** Opens [conversation] from the conversation screen [fragment] (a thread after its root conversation). */
class ConversationDetailCoroutine(val conversation: Conversation, val fragment: BaseConversationDetailFragment) {
    operator fun invoke() = FragmentNavigator.showConversation(conversation)
}
