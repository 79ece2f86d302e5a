/*
 * Callback that applies a reaction string to the conversation captured at construction through
 * updateMessageReaction2; every kind takes the same path and casts the model to String.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversation

class EmojiReactionConsumer(
    val fragment: BaseConversationDetailFragment,
    val conversation: Conversation,
    val kind: Int
) : (Any?) -> Unit {

  override fun invoke(model: Any?) {
    when (kind) {

      0 -> fragment.updateMessageReaction2(conversation, model as String)

      else -> fragment.updateMessageReaction2(conversation, model as String)
    }
  }
}
