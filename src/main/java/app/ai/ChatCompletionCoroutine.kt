package app.ai

import com.syrino.android.features.ai.screens.AiChatCompletionFragment
import com.syrino.android.features.ai.service.AiService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Asks the AI for a chat completion of the prompts and shows the answer, or the error, as the fragment's output. */
class ChatCompletionCoroutine(
    private val fragment: AiChatCompletionFragment,
    private val systemPrompt: String,
    private val userInput: String,
    private val tokenCount: Int?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.outputModel.setText("(Waiting for AI Response)")
        fragment.chatCompletion(AiService.ChatCompletion.Input(systemPrompt, userInput, tokenCount)).fold(
            { fragment.outputModel.setText("Success:\n\n$it") },
            { fragment.outputModel.setText("Error: $it") })
    }
}
