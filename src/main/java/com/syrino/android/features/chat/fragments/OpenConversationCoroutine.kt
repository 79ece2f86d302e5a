/*
 * Opens a conversation from a detail fragment. For a thread, it fetches the root conversation,
 * passing the result to ConversationFetchListener and any error to the kind 8 handler, which logs
 * it. Any other conversation goes straight to navigation as NavigateToChat, with returnToSource
 * passed through.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import listeners.ConversationFetchListener

suspend fun openConversationCoroutine(conversation : Conversation, fragment : BaseConversationDetailFragment, returnToSource : Boolean)
{
    if (conversation.isThread()) {
        Conversations.getOrFetch(fragment,
                                 conversation.rootConversationId,
                                 onSuccess = ConversationFetchListener(conversation, fragment, returnToSource, 5),
                                 onError = ConversationResultHandler(8))
    } else {
        fragment.navigationBus.send(NavigateToChat(conversation, returnToSource = returnToSource))
    }
}
