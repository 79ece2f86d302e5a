package com.syrino.android.app.navigation.commands

import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment

/** Opens the conversation's screen; back returns to the screen it came from. */
class NavigateToChat(val conversation: Conversation, val returnToSource: Boolean = false) : NavigationCommand {
    override fun execute() {
        BaseConversationDetailFragment.create(conversation).show()
    }
}
