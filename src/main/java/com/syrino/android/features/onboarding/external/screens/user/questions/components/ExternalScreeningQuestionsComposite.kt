package com.syrino.android.features.onboarding.external.screens.user.questions.components

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import ui.actions.IndexedSelectionConsumer

/**
 * The screening questions a network asks, each with a field for its answer. The model hears which
 * answer field took the focus and when an answer changes.
 */
class ExternalScreeningQuestionsComposite(questions: List<String>, val model: Model = Model()) {
    class Model {
        /** The answer field that has the focus, -1 before any took it. */
        var focusedIndex: Int = -1
            private set
        var onFocusChanged: ((Int) -> Unit)? = null
        var onAnswerChanged: ((ExternalQuestionAnswerModel) -> Unit)? = null

        fun signalOnFocusChanged(index: Int) {
            focusedIndex = index
            onFocusChanged?.invoke(index)
        }
    }

    val answers: List<ExternalQuestionAnswerModel> = questions.map { ExternalQuestionAnswerModel(it) }

    /** Each question over its answer field. */
    fun createView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        answers.forEachIndexed { index, answer ->
            addView(TextView(context).apply { text = answer.question })
            addView(EditText(context).apply {
                setText(answer.answer)
                setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) IndexedSelectionConsumer(this@ExternalScreeningQuestionsComposite, index, 2).accept(answer)
                }
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        answer.answer = s.toString()
                        model.onAnswerChanged?.invoke(answer)
                    }
                })
            })
        }
    }
}
