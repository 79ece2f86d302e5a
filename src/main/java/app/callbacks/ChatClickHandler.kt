package app.callbacks

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.chat.data.Conversation

// Runs when a chat message toast is tapped: opens its conversation and counts the tap.
class ChatClickHandler(private val conversation: Conversation) : () -> Unit {
    override fun invoke() {
        FragmentNavigator.showConversation(conversation)
        LegacyAnalytics.sendEvent("new space chat message in toast notification", "click", "chat",
            conversation.lastMessage.id.toString())
    }
}
