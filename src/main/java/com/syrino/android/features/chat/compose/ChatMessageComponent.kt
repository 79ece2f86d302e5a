package com.syrino.android.features.chat.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme

/** A chat message's content: its text. */
@Composable
fun ChatMessageScopeContent(scope: ChatMessageScope) {
    Text(scope.message.text, Modifier.padding(MNTheme.spaces.spacing200))
}

/** The content of the message of [scope]. */
@Composable
fun ChatMessageScopeImplContent(scope: ChatMessageScopeImpl) = ChatMessageScopeContent(scope)
