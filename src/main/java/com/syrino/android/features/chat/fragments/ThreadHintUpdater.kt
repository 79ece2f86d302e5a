/*
 * Fetches the conversation's message data first, then sets the composer hint to the thread prompt
 * formatted with the message recipient and marks the composer dirty.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

suspend fun ThreadConversationDetailFragment.threadHintUpdater() {
  conversation.fetchMessageData()
  composer.model.run {
    hintText = MNString.fromStringRes(R.string.chat_post_hint_thread, viewModel.messageRecipient)
    markDirty()
  }
}
