package com.syrino.android.features.chat.compose.models

import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCase

/** A conversation starter for a private chat: whom it is for, how it is fetched, what a tap on it does. */
class ChatConversationStarterModel(
    val recipientId: Long,
    val getConversationStarterUseCase: GetConversationStarterUseCase,
    val onStartConversation: (String) -> Unit,
    val onFetchConversationStarterError: (CommandError) -> Any?,
)
