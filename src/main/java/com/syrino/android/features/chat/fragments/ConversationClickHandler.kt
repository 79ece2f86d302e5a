/*
 * Dispatches a click on the conversation screen to one fragment action picked by kind: opening a
 * profile, replacing the composer draft, starting an access coroutine, or running the long or
 * plain message click handler. The model arrives untyped, so each branch casts it and throws on a
 * mismatch.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.gamification.data.GamificationSource
import com.syrino.android.features.gamification.data.enums.GamificationEntityType
import com.syrino.android.utils.sendNavigationCommand

import kotlinx.coroutines.launch

import androidx.lifecycle.lifecycleScope

class ConversationClickHandler(
    val fragment: BaseConversationDetailFragment,
    val kind: Int
) : (Any?) -> Unit {
  override fun invoke(model: Any?) {
    when (kind) {
      
      0 -> NavigateToProfile(
          model as Long,
          null,
          false,
          GamificationSource(GamificationEntityType.CHAT, fragment.conversation.id))
          .sendNavigationCommand()
      
      1 -> {
        model as String
        fragment.composer.model.run {
          draft.updateContent(model)
          markDirty()
        }
      }
      
      2 -> {model as Long
        // conversationAccess is a suspending call here, so it runs in the fragment's lifecycle
        // scope, which cancels it when that lifecycle is destroyed.
        fragment.lifecycleScope.launch { fragment.conversationAccess(model) }
      }
      
      3 -> {model as Conversation
        fragment.onChatMessageLongClickHandler(model)
      }
      
      else -> {model as Conversation
        fragment.onChatMessageClickHandler(model)
      }
    }
  }
}
