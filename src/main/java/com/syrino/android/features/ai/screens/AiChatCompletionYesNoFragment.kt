/*
 * Provides a test form that sends a system prompt and a user message to the yes/no chat completion
 * use case and prints its outcome. It takes no numeric inputs, so both text values go straight
 * into the input. Its models are lateinit and set up in onSetupComponents before the Send button
 * can call the handler.
 */
package com.syrino.android.features.ai.screens

import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.ai.service.AiService
import com.syrino.android.features.ai.usecases.GetAiChatCompletionYesNo
import com.syrino.android.features.ai.usecases.GetAiChatCompletionYesNoImpl
import com.syrino.android.ui.components.text.TextModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AiChatCompletionYesNoFragment : BaseAiFragment<AiChatCompletionYesNoFragment>() {

    lateinit var systemPromptModel: EditModel
    lateinit var userInputModel: EditModel
    lateinit var outputModel: TextModel

    val scope: CoroutineScope = MBApplication.getScope()
    /**
     * Built at construction from getAiService() in the base class.
     */
    internal val chatCompletionYesNo: GetAiChatCompletionYesNo = GetAiChatCompletionYesNoImpl(getAiService())

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle("Chat Completion Yes/No")

        addSection("Input")
        addSmallSpacer()
        systemPromptModel = addMultilineTextInput(MNString.fromString("System Prompt"))
        userInputModel = addMultilineTextInput(MNString.fromString("User Input"))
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
            // Cleared before the call so that an earlier result is not mistaken for the new one.
            outputModel.setText("(Waiting for AI Response)")
            // The fold writes the result after "Success:" and a blank line on success, or the
            // error's string after "Error: " on failure.
            chatCompletionYesNo(AiService.ChatCompletionYesNo.Input(systemMessage, userMessage))
                .fold(
                    { outputModel.setText("Success:\n\n$it") },
                    { outputModel.setText("Error: $it") },
                )
        }
    }

}
