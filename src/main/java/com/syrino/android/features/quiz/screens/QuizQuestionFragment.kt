/*
 * Shows one question of its parent QuizFragment. create stores the position and the answer texts
 * in the arguments. onSetupComponents reads them back, adds the question text from the parent's
 * view model, then adds one answer row per text.
 */
package com.syrino.android.features.quiz.screens

import android.os.Bundle
import app.dispatch2.IndexedFunction0
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.quiz.components.QuizAnswerComponent
import com.syrino.android.features.quiz.components.QuizAnswerModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** One question of the quiz it shows in, at its [position], with its answers; picking one tells the quiz. */
class QuizQuestionFragment : FullComponentFragment() {
    @Suppress("UNCHECKED_CAST")
    val position by lazy(IndexedFunction0(this, 17) as () -> Int)

    override fun onSetupComponents() {
        setTitle(R.string.quiz_question_title)
        // Null when the fragment is hosted by anything else; then no question text shows and a tap
        // only deselects the other answers.
        val quiz = parentFragment as? QuizFragment
        // getOrNull skips the question text for a position outside the list instead of throwing.
        quiz?.quizViewModel?.questions?.getOrNull(position)?.let { addBodyComponent(TextComponent(TextModel().apply { text = MNString.fromString(it.text) })) }
        val answers = arguments?.getStringArrayList("answers").orEmpty().map { QuizAnswerModel(MNString.fromString(it)) }
        // index is the answer's place in the arguments' list, and it is the number stored in the
        // quiz's answers at position. The other answers are found by identity and deselected.
        answers.forEachIndexed { index, answer ->
            answer.onClickHandler = {
                answers.filter { it !== answer }.forEach { it.deselect() }
                quiz?.onAnswer(position, index)
            }
            addBodyComponent(QuizAnswerComponent(answer))
        }
    }

    companion object {
        @JvmStatic
        fun create(position: Int, answers: ArrayList<String>) = QuizQuestionFragment().apply {
            arguments = Bundle().apply {
                putInt("position", position)
                // Read back under this same key by onSetupComponents; a missing key gives no
                // answer rows.
                putStringArrayList("answers", answers)
            }
        }
    }
}
