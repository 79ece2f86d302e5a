package com.syrino.android.features.quiz.screens

import app.deferred.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A quiz: its Finish button ends it. */
class QuizFragment : FullComponentFragment() {
    val finishComponent = ButtonComponent(ButtonModel().apply { onClickHandler = { app.dispatch3.ActionSwitch(this@QuizFragment, 6).run() } })

    override fun onSetupComponents() {
        addBodyComponent(questionContainer)
        addFooterComponent(nextComponent)
        addFooterComponent(finishComponent)
        nextQuestion()
    }

    /** The question being answered. */
    val questionContainer = ContainerComponent.create()
    val quizViewModel by lazy { QuizViewModel(arguments?.getStringArrayList(ARGUMENT_QUESTIONS).orEmpty()) }
    val nextComponent = ButtonComponent(ButtonModel().apply {
        buttonText = MNString.fromStringRes(R.string.quiz_next_question)
        onClickHandler = { nextQuestion() }
    })

    /** Shows the next question; past the last, the Next button gives way to Finish. */
    fun nextQuestion() = ActionDispatcher(this, quizViewModel, 25).run()

    @Suppress("RedundantSuspendModifier")
    suspend fun loadNewQuestionState(viewModel: QuizViewModel) {
        val question = viewModel.advance()
        questionContainer.clearChildren()
        question?.let { questionContainer.addChild(TextComponent(TextModel().apply { text = MNString.fromString(it) })) }
        nextComponent.model.toggleGone(question == null)
        questionContainer.model.markIdle()
    }

    companion object {
        const val ARGUMENT_QUESTIONS = "questions"
    }

    /** The course lesson the quiz belongs to. */
    @Suppress("UNCHECKED_CAST")
    val courseItemCard by lazy(app.dispatch2.IndexedFunction0(this, 16) as () -> com.syrino.android.features.feed.cards.post.course.CourseItemCard)
}
