package chatreactions

import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.features.chat.data.Conversation

/** Merged lambda; kind 1: the emoji picked in the picker reacts to the chat message. */
class ReactionCallback(
    private val conversation: Conversation,
    private val chatMessage: ChatMessageData,
    private val kind: Int
) : (String) -> Unit {
    override fun invoke(emoji: String) {
        when (kind) {
            1 -> conversation.updateMessageReaction(chatMessage.id, emoji)
        }
    }
}
