package com.syrino.android.features.quiz.screens

import android.os.Bundle
import android.widget.FrameLayout
import app.deferred.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.components.QuizResultsItemComponent
import com.syrino.android.features.quiz.components.QuizResultsItemModel
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/**
 * A course's quiz item: one question at a time (its QuizQuestionFragment), Next once an answer is picked; past the
 * last, the server grades the answers and the results show, each question right or wrong. Finish ends the quiz.
 */
class QuizFragment : FullComponentFragment() {
    val finishComponent = ButtonComponent(ButtonModel().apply {
        buttonText = MNString.fromStringRes(R.string.quiz_finish)
        onClickHandler = { app.dispatch3.ActionSwitch(this@QuizFragment, 6).run() }
    })

    /** Where the question being answered shows. */
    private val questionFrameId = R.id.quiz_question

    override fun onSetupComponents() {
        addBodyComponent(TextComponent(TextModel().apply { text = MNString.fromString(courseItemCard.postTitle) }))
        addBodyView(FrameLayout(requireContext()).apply { id = questionFrameId })
        addBodyComponent(questionContainer)
        addFooterComponent(nextComponent)
        nextQuestion()
    }

    /** The quiz's results, once graded. */
    val questionContainer = ContainerComponent.create()
    val quizViewModel by lazy { QuizViewModel(courseItemCard.quizQuestions) }
    val nextComponent = ButtonComponent(ButtonModel().apply {
        buttonText = MNString.fromStringRes(R.string.quiz_next_question)
        onClickHandler = { nextQuestion() }
    })

    /** Shows the next question; past the last, the graded results and Finish. */
    fun nextQuestion() = ActionDispatcher(this, quizViewModel, 25).run()

    /** The answer [index] is picked for the question at [position]: Next may be tapped. */
    fun onAnswer(position: Int, index: Int) {
        quizViewModel.answers[position] = index
        nextComponent.model.markEnabled(true)
    }

    @Suppress("RedundantSuspendModifier")
    suspend fun loadNewQuestionState(viewModel: QuizViewModel) {
        val question = viewModel.advance()
        nextComponent.model.markEnabled(false)
        val shown = childFragmentManager.findFragmentById(questionFrameId)
        if (question != null) {
            childFragmentManager.beginTransaction().replace(questionFrameId, QuizQuestionFragment.create(viewModel.currentIndex, question.answers)).commitNow()
        } else {
            shown?.let { childFragmentManager.beginTransaction().remove(it).commitNow() }
            view?.findViewById<android.view.View>(R.id.quiz_question)?.visibility = android.view.View.GONE
            NetworkPresenter.answerQuiz(this, courseItemCard.postId, viewModel.answers, MNConsumer { results ->
                results.forEachIndexed { i, right ->
                    questionContainer.addChild(QuizResultsItemComponent(QuizResultsItemModel(MNString.fromString(viewModel.questions[i].text), right)))
                }
                addFooterComponent(finishComponent)
            }, MNConsumer { DialogUtil.showError(it) })
        }
        nextComponent.model.toggleGone(question == null)
        questionContainer.model.markIdle()
    }

    companion object {
        /** The quiz of the course item [card]. */
        @JvmStatic
        fun create(card: CourseItemCard) = QuizFragment().apply { arguments = Bundle().apply { putSerializable("quiz_questions", card) } }
    }

    /** The course item the quiz is, with its questions. */
    @Suppress("UNCHECKED_CAST")
    val courseItemCard by lazy(app.dispatch2.IndexedFunction0(this, 16) as () -> com.syrino.android.features.feed.cards.post.course.CourseItemCard)
}
