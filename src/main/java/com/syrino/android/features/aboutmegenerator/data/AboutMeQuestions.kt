package com.syrino.android.features.aboutmegenerator.data

import java.io.Serializable

/** The questions the about-me generator asks, and the member's answers to them by question id. */
class AboutMeQuestions(val questions: List<AboutMeQuestion> = emptyList()) : Serializable {
    private val answers = LinkedHashMap<String, String>()

    val answeredQuestions: Map<String, String> get() = answers

    fun setAnswer(questionId: String, answer: String) {
        answers[questionId] = answer
    }

    fun clearAllAnswers() = answers.clear()
}

class AboutMeQuestion(val questionId: String, val questionText: String) : Serializable
