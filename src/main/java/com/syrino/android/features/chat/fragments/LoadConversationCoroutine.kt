package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import loaders.ConversationLoadCallback

/**
 * An id of -1 or below marks a conversation with no server copy yet. Only conversations with an id
 * are refreshed, and failures are logged by handler kind 0.
 */
suspend fun loadConversationCoroutine(conversation : Conversation, fragment : BaseConversationDetailFragment)
{
    if (conversation.id <= -1) {

        // No server id yet: there are no older pages to load, so just show the thread

        conversation.previousPageLoadStrategy.hasMore = false
        ThreadConversationDetailFragment.show(conversation)

    } else {

        // This conversation has an ID - attempt to refresh it from the server

        Conversations.getOrFetch(fragment,
                                 conversation.id,
                                 onSuccess = ConversationLoadCallback(fragment, false, 3),
                                 onError = ConversationResultHandler(0))
    }
}
