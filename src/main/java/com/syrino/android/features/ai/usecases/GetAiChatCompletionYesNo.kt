package com.syrino.android.features.ai.usecases

import com.syrino.android.features.ai.service.AiService

/** Asks the server for a yes or no answer to the prompts. */
interface GetAiChatCompletionYesNo {
    suspend operator fun invoke(input: AiService.ChatCompletionYesNo.Input): Result<Boolean>
}

class GetAiChatCompletionYesNoImpl(private val service: AiService) : GetAiChatCompletionYesNo {
    override suspend fun invoke(input: AiService.ChatCompletionYesNo.Input): Result<Boolean> = service.getChatCompletionYesNo(input)
}
