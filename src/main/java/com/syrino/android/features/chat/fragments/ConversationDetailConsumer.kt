/*
 * Acts as one of many fragment callbacks, with the integer kind picking the branch: refreshes,
 * sending a composed message, handling incoming messages and typing events, reacting to load
 * completion, opening the member list, and navigating to profiles. Several branches cast the
 * untyped model to the type that callback receives, so a consumer built with the wrong kind fails
 * with a ClassCastException. Follow-up work goes to further ConversationDetailAction,
 * ConversationResultHandler and TypingEventTask objects, each carrying its own kind number.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.gamification.data.GamificationSource
import com.syrino.android.features.gamification.data.enums.GamificationEntityType
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

import timber.log.Timber

class ConversationDetailConsumer(
    val fragment: BaseConversationDetailFragment,
    val kind: Int
) : MNConsumer<Any>, Serializable {
  @Throws(Exception::class)
  override fun acceptThrows(model: Any) {
    // kind selects which of the fragment's callbacks this consumer acts as
    when (kind) {
      
      0 -> {
        model as AvatarGutterModel
        
        SolmeBex.refresh(
            fragment,
            fragment.viewModel.conversationId,
            ConversationResultHandler(3),
            ConversationResultHandler(4))
      }
      1 -> {
        model as ComposerBarModel
        
        val status = model
        // The busy flag guards against a second commit: once markBusy runs, later clicks fall
        // through this check until something clears the flag.
        if (!status.isBusy) {
          Timber.d("Composer Commit Button Clicked...")
          status.markBusy()

          // A paired member is looked up only when the conversation, or its root conversation, is
          // single-user; otherwise there is nothing to check and the draft is sent with action
          // kind 5.
          val memberToCheck = if (fragment.conversation.isRootConversationSingleUser() || fragment.conversation.isSingleUser()) {
            fragment.conversation.getPairedMember()
          }
          else {
            null
          }
          
          if (memberToCheck != null) {
            val currentUser = AppSession.currentUser
            // If the current user has blacklisted the paired member, a warning dialog is shown
            // instead of sending, with action kinds 2 and 3 as its two outcomes; otherwise the
            // draft is sent with kind 4.
            if (currentUser.hasBlacklistedMember(memberToCheck.id)) {
              DialogUtil.showChatBlockedMemberWarning(
                  memberToCheck,
                  ConversationDetailAction(fragment, 2),
                  ConversationDetailAction(fragment, 3))
            }
            else {
              fragment.sendMessageWithDraft(ConversationDetailAction(fragment, 4))
            }
          }
          else {
            fragment.sendMessageWithDraft(ConversationDetailAction(fragment, 5))
          }
        }
      }
      
      2 -> fragment.onMessage(model as ChatMessagePayload)
      
      3 -> {
        model as TypingEventData
        
        // Each typing event updates the indicator, hides it when no users are typing, and
        // schedules a TypingEventTask holding the same model and event to run after the delay.
        fragment.indicator.model.let {
          it.processTypingEvent(model)
          it.toggleGone(!it.anyUsersTyping)
          it.markDirty()
          AppUtil.runAfterDelay(30000, TypingEventTask(it, model, 0))
        }
      }
      
      4 -> {model as Boolean
        
        // Where isNew is true, no refresh runs: the loading placeholder is removed and the title
        // updated directly. Existing conversations refresh with action kind 7 and result handler
        // kind 5.
        if (!fragment.conversation.isNew()) {
          fragment.refresh(
              ConversationDetailAction(fragment, 7),
              ConversationResultHandler(5))
        }
        else {
          fragment.removeBodyComponent(fragment.loadingPlaceholder)
          fragment.updateTitle()
        }
      }
      
      // Kinds 5, 8 and 11 each open the member list for this conversation, passing its member
      // count.
      5 -> {
        ConversationMemberFragment.create(
            null,
            fragment.viewModel.conversationId,
            0,
            null,
            fragment.conversation.memberCount)
            .show()
      }
      
      6 -> {
        fragment.presenceBar.model.run {
          markDirty()
          markIdle()
        }
      }
      
      7 -> {
        // When getPairedMember returns null, nothing happens.
        val pairedMember = fragment.conversation.getPairedMember()
        if (pairedMember != null) {
          NavigateToProfile(
              pairedMember.id,
              null,
              false,
              GamificationSource(GamificationEntityType.CHAT, fragment.conversation.id))
              .sendNavigationCommand()
        }
      }
      8 -> {
        ConversationMemberFragment.create(
            null,
            fragment.viewModel.conversationId,
            0,
            null,
            fragment.conversation.memberCount)
            .show()
      }
      
      // Same refresh as kind 0, but no model is required and the result handlers use kinds 6 and 7
      // instead of 3 and 4.
      9 -> SolmeBex.refresh(
          fragment,
          fragment.viewModel.conversationId,
          ConversationResultHandler(6),
          ConversationResultHandler(7))
      
      10 -> {model as PersonGutterModel
        
        NavigateToProfile(
            model.person.id,
            null,
            false,
            GamificationSource(GamificationEntityType.CHAT, fragment.conversation.id))
            .sendNavigationCommand()
      }
      
      11 -> {
        ConversationMemberFragment.create(null, fragment.viewModel.conversationId, 0, null,
            fragment.conversation.memberCount)
            .show()
      }
      
      else -> {
        // The default branch handles a Conversation update: it refreshes the title and, for a
        // thread, passes the fragment's current message data to updateMessageData on the incoming
        // model.
        model as Conversation
        fragment.updateTitle()
        if (model.isThread()) {
          model.updateMessageData(fragment.conversation.getMessageData())
        }
      }
    }
  }
}
