/*
 * A use case over AboutMeService: the implementation hands the questions, with their answers,
 * straight to generateAboutMe and returns the service's Result as is, adding no checks or retries.
 */
package com.syrino.android.features.aboutmegenerator.usecases

import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.service.AboutMeService

/** Has the server write an about-me from the answered questions. */
interface GenerateAboutMe {
    suspend operator fun invoke(questions: AboutMeQuestions): Result<String>
}

class GenerateAboutMeImpl(private val service: AboutMeService) : GenerateAboutMe {
    override suspend fun invoke(questions: AboutMeQuestions): Result<String> = service.generateAboutMe(questions)
}
