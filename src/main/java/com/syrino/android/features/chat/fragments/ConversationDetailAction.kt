package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.User
import java.io.Serializable

/**
 * The conversation screen's actions, picked by kind: 2 unblocks the paired member and sends the
 * draft, 7 ends the first load, any other kind releases the composer after a send or cancel.
 */
class ConversationDetailAction(val fragment: BaseConversationDetailFragment, val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            2 -> {
                // The message goes once the member is unblocked
                fragment.conversation.getPairedMember()?.let { member ->
                    app.deferred.ActionDispatcher(member, MNAction { fragment.sendMessageWithDraft(ConversationDetailAction(fragment, 4)) }, 14).run()
                }
            }
            7 -> {
                fragment.removeBodyComponent(fragment.loadingPlaceholder)
                fragment.updateTitle()
            }
            else -> fragment.composer.model.markIdle()
        }
    }
}
