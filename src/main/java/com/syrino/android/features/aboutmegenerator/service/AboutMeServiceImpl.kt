/*
 * Turns NetworkPresenter's callback requests into suspend functions: each call suspends until one
 * of its two consumers fires, then resumes with a success or with a failure wrapping the error in
 * AiRequestException. Requests run under FragmentNavigator's subscription handler.
 */
package com.syrino.android.features.aboutmegenerator.service

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.ai.service.AiRequestException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** Asks the server through NetworkPresenter; a refused request gives a failed Result. */
class AboutMeServiceImpl : AboutMeService {
    /**
     * Exactly one consumer may fire: a second resume throws, and none leaves the caller suspended.
     */
    override suspend fun getQuestions(): Result<AboutMeQuestions> = suspendCoroutine { continuation ->
        NetworkPresenter.getAboutMeQuestions(FragmentNavigator.subscriptionHandler,
            MNConsumer { continuation.resume(Result.success(it)) },
            MNConsumer { continuation.resume(Result.failure(AiRequestException(it))) })
    }

    /**
     * Only the answers map, keyed by question id, is sent; the question texts are not.
     */
    override suspend fun generateAboutMe(questions: AboutMeQuestions): Result<String> = suspendCoroutine { continuation ->
        NetworkPresenter.generateAboutMe(FragmentNavigator.subscriptionHandler, questions.answeredQuestions,
            MNConsumer { continuation.resume(Result.success(it)) },
            MNConsumer { continuation.resume(Result.failure(AiRequestException(it))) })
    }
}
