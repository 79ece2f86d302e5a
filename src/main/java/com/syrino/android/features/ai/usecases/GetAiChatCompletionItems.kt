package com.syrino.android.features.ai.usecases

import com.syrino.android.features.ai.service.AiService

/** Asks the server for a list of items answering the prompts. */
interface GetAiChatCompletionItems {
    suspend operator fun invoke(input: AiService.ChatCompletionItems.Input): Result<List<String>>
}

class GetAiChatCompletionItemsImpl(private val service: AiService) : GetAiChatCompletionItems {
    override suspend fun invoke(input: AiService.ChatCompletionItems.Input): Result<List<String>> = service.getChatCompletionItems(input)
}
