package com.syrino.android.features.quiz.viewmodel

import com.syrino.android.features.quiz.data.QuizQuestion

/** A quiz's questions, the one being answered and the answer picked for each. */
class QuizViewModel(val questions: List<QuizQuestion>) {
    var currentIndex = -1
        private set

    val currentQuestion: QuizQuestion? get() = questions.getOrNull(currentIndex)

    /** The index of the answer picked for each question; -1 while none is. */
    val answers = MutableList(questions.size) { -1 }

    /** Moves to the next question; null past the last. */
    fun advance(): QuizQuestion? {
        if (currentIndex < questions.size) currentIndex++
        return currentQuestion
    }
}
