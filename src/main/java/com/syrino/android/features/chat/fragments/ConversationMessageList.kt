/*
 * Renders a conversation as a lazy list of messages, each with its author, its body, the first
 * link found in the body and its reaction counts. Every tap is handed to a handler the caller
 * supplies, so the list never changes the conversation itself. While the conversation's
 * previous-page strategy reports more messages, a trailing item starts loading the older page once
 * it is composed, and loads again whenever the messages' last index changes.
 */
package com.syrino.android.features.chat.fragments

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.chat.data.Conversation

private val URL = Regex("https?://\\S+")

/**
 * The conversation's messages, newest at index 0 (at the bottom when reversed). A tap or long
 * press on a message, its author, a link in it, a reaction or "+" runs the handler for it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun renderConversation(
    conversation: Conversation,
    chatClickHandler: (Conversation) -> Unit,
    chatLongClickHandler: (Conversation) -> Unit,
    onReactionClick: (Conversation, String) -> Unit,
    onAddReactionClick: (Conversation) -> Unit,
    onUrlClick: (String) -> Unit,
    onProfileClick: (Long) -> Unit,
    reverseLayout: Boolean,
    listState: LazyListState,
) {
    LazyColumn(Modifier.fillMaxSize(), state = listState, reverseLayout = reverseLayout) {
        // Each row is keyed by its message id, so Compose keeps a row's state with its message as
        // older pages are added; LazyColumn throws if two messages share an id.
        items(conversation.getMessages(), key = { it.id }) { message ->
            val data = message.messageData
            Column(Modifier.fillMaxWidth().padding(8.dp)) {
                // A message with no author shows no name line, and so offers no profile tap.
                data.author?.let { author ->
                    Text(author.fullName, Modifier.clickable { onProfileClick(author.id) })
                }
                // A long press goes only to chatLongClickHandler, not also to chatClickHandler;
                // combinedClickable is why the function opts in to ExperimentalFoundationApi.
                Text(data.body_markdown, Modifier.combinedClickable(
                    onLongClick = { chatLongClickHandler(message) },
                    onClick = { chatClickHandler(message) }
                ))
                // Only the first link is shown even when the body holds several.
                URL.find(data.body_markdown)?.let { url -> Text(url.value, Modifier.clickable { onUrlClick(url.value) }) }
                Row {
                    // Each reaction entry is split into its emoji and its count; a tap passes the
                    // message and that emoji, while "+" below passes only the message.
                    data.reactions.forEach { (emoji, count) ->
                        Text("$emoji $count", Modifier.padding(end = 8.dp).clickable { onReactionClick(message, emoji) })
                    }
                    Text("+", Modifier.clickable { onAddReactionClick(message) })
                }
            }
        }
        // At the old end, the page of messages before these loads as it comes into view.
        if (conversation.previousPageLoadStrategy.hasMore) item {
            val scope = rememberCoroutineScope()
            // The effect is keyed on the last index, so once a loaded page changes the message
            // count it runs again and asks for the next older page while this item is still
            // composed and hasMore stays true.
            LaunchedEffect(conversation.getMessagesLastIndex()) { ui.infiniteloading.PageLoadLauncher(scope, conversation.previousPageLoadStrategy, 0)(this@item) }
        }
    }
}
