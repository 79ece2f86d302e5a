package com.syrino.android.features.ai.usecases

import com.syrino.android.features.ai.service.AiService

/** Asks the server for a completion of the prompts. */
interface GetAiChatCompletion {
    suspend operator fun invoke(input: AiService.ChatCompletion.Input): Result<String>
}

class GetAiChatCompletionImpl(private val service: AiService) : GetAiChatCompletion {
    override suspend fun invoke(input: AiService.ChatCompletion.Input): Result<String> = service.getChatCompletion(input)
}
