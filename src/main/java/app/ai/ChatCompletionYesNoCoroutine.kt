package app.ai

import com.syrino.android.features.ai.screens.AiChatCompletionYesNoFragment
import com.syrino.android.features.ai.service.AiService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Asks the AI for a yes or no answer to the prompts and shows it, or the error, as the fragment's output. */
class ChatCompletionYesNoCoroutine(
    private val fragment: AiChatCompletionYesNoFragment,
    private val systemPrompt: String,
    private val userInput: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.outputModel.setText("(Waiting for AI Response)")
        fragment.chatCompletionYesNo(AiService.ChatCompletionYesNo.Input(systemPrompt, userInput)).fold(
            { fragment.outputModel.setText("Success:\n\n$it") },
            { fragment.outputModel.setText("Error: $it") })
    }
}
