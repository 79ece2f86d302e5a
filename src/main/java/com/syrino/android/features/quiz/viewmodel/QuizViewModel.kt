package com.syrino.android.features.quiz.viewmodel

/** A quiz's questions and the one being answered. */
class QuizViewModel(val questions: List<String>) {
    var currentIndex = -1
        private set

    val currentQuestion: String? get() = questions.getOrNull(currentIndex)

    /** Moves to the next question; null past the last. */
    fun advance(): String? {
        if (currentIndex < questions.size) currentIndex++
        return currentQuestion
    }
}
