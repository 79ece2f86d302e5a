package com.syrino.android.features.gamification.screens

import androidx.fragment.app.DialogFragment
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.models.PostCard

/** The dialog of a gift received; its button opens what the gift was given on ([targetableData]). */
class GiftTransactionDialog(val targetableData: TargetableData) : DialogFragment() {
    /** What a gift was given on: a post, a comment or a chat, by [targetableType]. */
    class TargetableData(
        val targetableType: TargetableType,
        val post: PostCard? = null,
        val chat: Conversation? = null,
        val comment: Comment? = null
    )

    /** The gift shown. */
    lateinit var transaction: com.syrino.android.features.gamification.data.GiftTransactionData

    /** The "chat with the sender" button's action. */
    val onChatWithSender: () -> Any? = app.ui.binding.ComponentLazyBinder(this, 12)
}
