/*
 * Extension that asks the fragment's conversation to fetch a conversation starter, wrapping the
 * button and status action into an InviteCallback and an ActivityExitCallback that are handed to
 * the fetch.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonModel
import app.deferred.InviteCallback
import app.actions.ActivityExitCallback

suspend fun LegacyBaseConversationDetailFragment.fetchConversationStarter(button: ButtonModel, status: MNAction) {
  conversation.fetchConversationStarter(
      InviteCallback(button, this, 22, status),
      ActivityExitCallback(button, status, 26))
}
