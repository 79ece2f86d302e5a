/*
 * Provides a test form that sends a system prompt, a user message and an optional token limit to
 * the chat completion use case and prints the outcome. The input and output models are lateinit
 * and assigned in onSetupComponents, which the send handler relies on. Each tap launches a new
 * coroutine, so overlapping taps can run several requests, and the last one to finish sets the
 * text.
 */
package com.syrino.android.features.ai.screens

import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.ai.service.AiService
import com.syrino.android.features.ai.usecases.GetAiChatCompletion
import com.syrino.android.features.ai.usecases.GetAiChatCompletionImpl
import com.syrino.android.ui.components.text.TextModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AiChatCompletionFragment : BaseAiFragment<AiChatCompletionFragment>() {

    lateinit var systemPromptModel: EditModel
    lateinit var userInputModel: EditModel
    lateinit var tokenCountInputModel: EditModel
    lateinit var outputModel: TextModel

    /**
     * A scope from MBApplication, not the fragment's lifecycleScope.
     */
    val scope: CoroutineScope = MBApplication.getScope()
    /**
     * Built in a field initializer, so getAiService() is called while the fragment is constructed.
     */
    internal val chatCompletion: GetAiChatCompletion = GetAiChatCompletionImpl(getAiService())

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle("Chat Completion")

        addSection("Input")
        addSmallSpacer()
        systemPromptModel = addMultilineTextInput(MNString.fromString("System Prompt"))
        userInputModel = addMultilineTextInput(MNString.fromString("User Input"))
        tokenCountInputModel = addNumberInput(MNString.fromString("Max Tokens (Optional)"))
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
            // Example: "" or "abc" gives null (no limit is sent) and "200" gives 200.
            val maxTokens = tokenCountInputModel.getInputTextNormalized()
                .takeUnless { it.isNullOrBlank() }
                ?.toIntOrNull()
            // This placeholder stays until the fold below replaces it with the result or the
            // error.
            outputModel.setText("(Waiting for AI Response)")
            // On success the result follows "Success:" and a blank line; on failure the error's
            // string form follows "Error: ".
            chatCompletion(AiService.ChatCompletion.Input(systemMessage, userMessage, maxTokens))
                .fold(
                    { outputModel.setText("Success:\n\n$it") },
                    { outputModel.setText("Error: $it") },
                )
        }
    }

}
