/*
 * Shows a suggested first message for a private chat. Nothing is drawn until the model's use case
 * returns a starter. The starter is then kept in state and shown as tappable text. A failure goes
 * to the model's error callback and leaves nothing on screen.
 */
package com.syrino.android.features.chat.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.chat.compose.models.ChatConversationStarterModel

/** The suggested opening message, once fetched; a tap hands it to the model's start callback. */
@Composable
fun ChatConversationStarterComponent(model: ChatConversationStarterModel, modifier: Modifier = Modifier) {
    // Keyed on recipientId, so a new recipient resets the old starter to null.
    var starter by remember(model.recipientId) { mutableStateOf<String?>(null) }
    // When recipientId changes, the running effect is cancelled and a new fetch starts.
    LaunchedEffect(model.recipientId) {
        model.getConversationStarterUseCase(
            model.recipientId,
            MNConsumer { starter = it },
            MNConsumer { model.onFetchConversationStarterError(it) },
        )
    }
    // Until a fetch succeeds the starter is null, and the slot stays empty.
    starter?.let { text ->
        Text(text, modifier.padding(vertical = 8.dp).semantics { app.ui.lambdas.MultiActionLambda(5)(this) }.clickable { model.onStartConversation(text) })
    }
}
