/*
 * A quiz answer as a model plus its view component. A tap on the view selects the model, and the
 * component draws the answer text and its selected look from the model.
 */
package com.syrino.android.features.quiz.components

import app.dispatch2.IndexedFunction0
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentQuizAnswerBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One answer of a quiz question; a tap selects it. */
class QuizAnswerModel(val answer: MNString) : BaseComponentModel<QuizAnswerModel>() {
    /**
     * Changed only through select and deselect, and both of them mark the model dirty.
     */
    var isSelected: Boolean = false
        private set

    fun select() {
        isSelected = true
        markDirty()
        // The click handler runs after the state is set, so it already sees the answer as
        // selected. deselect does not call it.
        onClickHandler?.invoke()
    }

    fun deselect() {
        isSelected = false
        markDirty()
    }
}

/** Shows a quiz answer, marked when selected. */
class QuizAnswerComponent(model: QuizAnswerModel) : BaseComponent<QuizAnswerComponent, QuizAnswerModel>(model) {
    @Suppress("UNCHECKED_CAST")
    val binding by lazy(IndexedFunction0(this, 10) as () -> ComponentQuizAnswerBinding)

    override fun getLayoutResource(): Int = R.layout.component_quiz_answer

    override fun onInitializeLayout(view: android.view.View) {
        view.setOnClickListener { model.select() }
    }

    override fun onPopulateView() {
        binding.quizAnswerText.text = model.answer.get(viewContext)
        // Selection sets both the view's selected state and its background: grey_3 when selected,
        // grey_1 otherwise.
        binding.root.isSelected = model.isSelected
        binding.root.setBackgroundResource(if (model.isSelected) R.color.grey_3 else R.color.grey_1)
    }
}
