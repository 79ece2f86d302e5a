/*
 * Composable body for an empty chat. It renders a conversation starter only when the fragment
 * reports that one should be shown; otherwise it emits nothing. The starter model combines the
 * conversation's recipient id and starter use case with two click handlers, and the component
 * fills the width with horizontal theme padding.
 */
package com.syrino.android.features.chat.fragments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.chat.compose.ChatConversationStarterComponent
import com.syrino.android.features.chat.compose.models.ChatConversationStarterModel
import app.ui.lambdas.MultiActionLambda

class EmptyChatStateContent(val fragment : BaseConversationDetailFragment)
{
    @Composable
    operator fun invoke()
    {
        if (fragment.shouldHaveConversationStarter) {
            val recipientId = fragment.conversation.recipientId
            val getConversationStarterUseCase = fragment.conversation.getConversationStarterUseCase
            // Remembered on the fragment, so recomposition reuses the same handler and builds a
            // new one only when the fragment instance changes.
            val onStartConversation = remember(fragment) { ConversationClickHandler(fragment, 1) }
            // Has no key, so it is created once and then kept while this composable stays in the
            // composition.
            val onFetchConversationStartersAfterVideoCall = remember { MultiActionLambda(21) }
            ChatConversationStarterComponent(
                    ChatConversationStarterModel(
                            recipientId,
                            getConversationStarterUseCase,
                            onStartConversation,
                            onFetchConversationStartersAfterVideoCall,
                            ),
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = MNTheme.spaces.spacing300)
                              )
        }
    }
}
