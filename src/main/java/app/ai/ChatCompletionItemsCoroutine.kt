package app.ai

import com.syrino.android.features.ai.screens.AiChatCompletionItemsFragment
import com.syrino.android.features.ai.service.AiService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Asks the AI for [itemCount] completion items of the prompts and shows them, or the error, as the fragment's output. */
class ChatCompletionItemsCoroutine(
    private val fragment: AiChatCompletionItemsFragment,
    private val systemPrompt: String,
    private val userInput: String,
    private val itemCount: Int,
    private val tokenCount: Int?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.outputModel.setText("(Waiting for AI Response)")
        fragment.chatCompletionItems(AiService.ChatCompletionItems.Input(systemPrompt, userInput, itemCount, tokenCount)).fold(
            { fragment.outputModel.setText("Success:\n\n$it") },
            { fragment.outputModel.setText("Error: $it") })
    }
}
