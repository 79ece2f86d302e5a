/*
 * Greets the person a conversation is with. One column shows a title naming replyName, then a
 * subtitle only for single-user chats, then whatever content the caller passes.
 */
package com.syrino.android.features.chat.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.R
import com.syrino.android.features.chat.compose.models.ChatEmptyStateModel

/** The start of a conversation with no messages: a greeting, then the content given. */
@Composable
fun ChatEmptyStateComponent(model: ChatEmptyStateModel, modifier: Modifier = Modifier, content: @Composable () -> Unit = {}) {
    val context = LocalContext.current
    Column(modifier) {
        Text(context.getString(R.string.chat_empty_state_title, model.replyName))
        // For a group chat (isSingleUser false), only the title appears above the content.
        if (model.isSingleUser) Text(context.getString(R.string.chat_empty_state_single_subtitle, model.replyName))
        content()
    }
}
