/*
 * A use case over AboutMeService whose implementation returns the service's getQuestions Result
 * unchanged; callers unwrap it for the questions or the failure.
 */
package com.syrino.android.features.aboutmegenerator.usecases

import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.service.AboutMeService

/** Loads the questions the about-me generator asks. */
interface GetAboutMeQuestions {
    suspend operator fun invoke(): Result<AboutMeQuestions>
}

class GetAboutMeQuestionsImpl(private val service: AboutMeService) : GetAboutMeQuestions {
    override suspend fun invoke(): Result<AboutMeQuestions> = service.getQuestions()
}
