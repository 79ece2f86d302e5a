/*
 * Clears the fragment's conversation draft, then runs the optional follow-up action. Kind picks
 * the variant: 0 does only that, while any other kind also marks the composer dirty, updates the
 * title and scrolls the list to the end before invoking the action.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback

import java.io.Serializable

class ConversationDraftClearAction(
    val fragment : BaseConversationDetailFragment,
    val action : MNAction?,
    val kind : Int,
) : MNAction, Serializable
{
    override fun runThrows()
    {
        val action = action
        when (kind) {
            0 -> fragment.run {
                conversation.clearDraft()
                action?.run()
            }
            else -> fragment.run {
                conversation.clearDraft()
                composer.model.markDirty()
                updateTitle()
                scrollListToEnd()
                MNCallback.safeInvoke(action)
            }
        }
    }
}
