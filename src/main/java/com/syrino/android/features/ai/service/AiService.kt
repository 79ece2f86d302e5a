package com.syrino.android.features.ai.service

/** The server's AI completions: free text, a list of items, or a yes/no answer. */
interface AiService {
    suspend fun getChatCompletion(input: ChatCompletion.Input): Result<String>

    suspend fun getChatCompletionItems(input: ChatCompletionItems.Input): Result<List<String>>

    suspend fun getChatCompletionYesNo(input: ChatCompletionYesNo.Input): Result<Boolean>

    object ChatCompletion {
        /** A null maxTokens sends no limit. */
        data class Input(val systemMessage: String?, val userMessage: String?, val maxTokens: Int?)
    }

    object ChatCompletionItems {
        /** A null maxTokensPerItem sends no limit. */
        data class Input(val systemMessage: String?, val userMessage: String?, val itemCount: Int, val maxTokensPerItem: Int?)
    }

    object ChatCompletionYesNo {
        data class Input(val systemMessage: String?, val userMessage: String?)
    }
}
