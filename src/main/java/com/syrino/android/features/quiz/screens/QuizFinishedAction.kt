package com.syrino.android.features.quiz.screens

/** The quiz is finished: its Finish button goes idle and the quiz closes. */
class QuizFinishedAction(val fragment: QuizFragment, val continuation: Any?) {
    suspend operator fun invoke() {
        fragment.finishComponent.model.markIdle()
        fragment.dismiss()
    }
}
