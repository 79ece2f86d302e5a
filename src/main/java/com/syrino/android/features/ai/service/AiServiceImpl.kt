/*
 * Turns the server's callback-style AI commands into suspend calls that return a Result. Each of
 * the three overrides passes its input's fields and FragmentNavigator.subscriptionHandler to the
 * matching NetworkPresenter command. The shared request helper then suspends until that command
 * answers. A server error comes back as a failed Result holding an AiRequestException, so callers
 * never see it thrown.
 */
package com.syrino.android.features.ai.service

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** Asks the server through NetworkPresenter; a refused request gives a failed Result. */
class AiServiceImpl : AiService {
    override suspend fun getChatCompletion(input: AiService.ChatCompletion.Input): Result<String> = request { onSuccess, onError ->
        NetworkPresenter.getAiChatCompletion(FragmentNavigator.subscriptionHandler, input.systemMessage, input.userMessage,
            input.maxTokens, onSuccess, onError)
    }

    override suspend fun getChatCompletionItems(input: AiService.ChatCompletionItems.Input): Result<List<String>> = request { onSuccess, onError ->
        NetworkPresenter.getAiChatCompletionItems(FragmentNavigator.subscriptionHandler, input.systemMessage, input.userMessage,
            input.itemCount, input.maxTokensPerItem, onSuccess, onError)
    }

    override suspend fun getChatCompletionYesNo(input: AiService.ChatCompletionYesNo.Input): Result<Boolean> = request { onSuccess, onError ->
        NetworkPresenter.getAiChatCompletionYesNo(FragmentNavigator.subscriptionHandler, input.systemMessage, input.userMessage,
            onSuccess, onError)
    }

    /**
     * Suspends until call invokes one of its two consumers: success resumes with the value, and
     * error resumes with the CommandError wrapped. Exactly one must fire, and only once. If
     * neither fires the caller waits forever, and a second resume throws IllegalStateException.
     * Because this is suspendCoroutine, cancelling the caller does not end the wait.
     */
    private suspend fun <T> request(call: (MNConsumer<T>, MNConsumer<CommandError>) -> Unit): Result<T> =
        suspendCoroutine { continuation ->
            call(MNConsumer { continuation.resume(Result.success(it)) },
                MNConsumer { continuation.resume(Result.failure(AiRequestException(it))) })
        }
}

/** A completion the server refused. */
class AiRequestException(val error: CommandError) : Exception(error.message)
