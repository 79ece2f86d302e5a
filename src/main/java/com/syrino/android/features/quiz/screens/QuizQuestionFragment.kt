package com.syrino.android.features.quiz.screens

import android.os.Bundle
import app.dispatch2.IndexedFunction0
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.quiz.components.QuizAnswerComponent
import com.syrino.android.features.quiz.components.QuizAnswerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** One question of a quiz, at its [position], with its answers. */
class QuizQuestionFragment : FullComponentFragment() {
    @Suppress("UNCHECKED_CAST")
    val position by lazy(IndexedFunction0(this, 17) as () -> Int)

    override fun onSetupComponents() {
        setTitle(R.string.quiz_question_title)
        arguments?.getStringArrayList("answers").orEmpty().forEach { addBodyComponent(QuizAnswerComponent(QuizAnswerModel(MNString.fromString(it)))) }
    }

    companion object {
        @JvmStatic
        fun create(position: Int, answers: ArrayList<String>) = QuizQuestionFragment().apply {
            arguments = Bundle().apply {
                putInt("position", position)
                putStringArrayList("answers", answers)
            }
        }
    }
}
