package com.syrino.android.features.aboutmegenerator.service

import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions

/** The server's about-me generator: its questions, and an about-me written from the answers. */
interface AboutMeService {
    suspend fun getQuestions(): Result<AboutMeQuestions>

    suspend fun generateAboutMe(questions: AboutMeQuestions): Result<String>
}
