/*
 * Provides a test form for the chat completion items use case. It sends a system prompt, a user
 * message, an item count and an optional per-item token limit, and prints the outcome as text. The
 * models are lateinit, filled in onSetupComponents and read by the send handler. Each tap starts
 * its own coroutine in the application scope, so the last request to finish decides what is shown.
 */
package com.syrino.android.features.ai.screens

import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.ai.service.AiService
import com.syrino.android.features.ai.usecases.GetAiChatCompletionItems
import com.syrino.android.features.ai.usecases.GetAiChatCompletionItemsImpl
import com.syrino.android.ui.components.text.TextModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AiChatCompletionItemsFragment : BaseAiFragment<AiChatCompletionItemsFragment>() {

    lateinit var systemPromptModel: EditModel
    lateinit var userInputModel: EditModel
    lateinit var itemCountInputModel: EditModel
    lateinit var tokenCountInputModel: EditModel
    lateinit var outputModel: TextModel

    val scope: CoroutineScope = MBApplication.getScope()
    /**
     * Created during construction with the service from getAiService().
     */
    internal val chatCompletionItems: GetAiChatCompletionItems = GetAiChatCompletionItemsImpl(getAiService())

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle("Chat Completion Items")

        addSection("Input")
        addSmallSpacer()
        systemPromptModel = addMultilineTextInput(MNString.fromString("System Prompt"))
        userInputModel = addMultilineTextInput(MNString.fromString("User Input"))
        // The label's default of 5 is applied in handleSendTapped, not by the input itself.
        itemCountInputModel = addNumberInput(MNString.fromString("Item Count (Defaults to 5)"))
        tokenCountInputModel = addNumberInput(MNString.fromString("Max Tokens Per Item (Optional)"))
        addSimpleButton(true, "Send") { handleSendTapped() }

        addSection("Output")
        addSmallSpacer()
        outputModel = addText("(Tap Send)").model
        addSpacer()
    }

    private fun handleSendTapped() {
        scope.launch {
            val systemMessage = systemPromptModel.getInputTextNormalized()
            val userMessage = userInputModel.getInputTextNormalized()
            // Example: "" → 5, "x" → 5 (toIntOrNull fails), "3" → 3. Zero or negative numbers are
            // passed through unchanged.
            val itemCount = itemCountInputModel.getInputTextNormalized()
                .takeUnless { it.isNullOrBlank() }
                ?.toIntOrNull() ?: 5
            // Blank or non-numeric input sends null, so no per-item limit is sent.
            val maxTokens = tokenCountInputModel.getInputTextNormalized()
                .takeUnless { it.isNullOrBlank() }
                ?.toIntOrNull()
            // Shown until the fold below writes the success text or the error.
            outputModel.setText("(Waiting for AI Response)")
            // The item count always has a value here, while maxTokens may be null.
            chatCompletionItems(AiService.ChatCompletionItems.Input(systemMessage, userMessage, itemCount, maxTokens))
                .fold(
                    { outputModel.setText("Success:\n\n$it") },
                    { outputModel.setText("Error: $it") },
                )
        }
    }

}
