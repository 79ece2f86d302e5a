package com.syrino.android.features.content.polls.components

/** One choice field of a poll being written. */
class PollChoiceComponent(val model: Model) {
    class Choice(var text: String = "")

    class Model(val choice: Choice = Choice(), private val onTextChanged: (String) -> Unit = {}) {
        fun signalTextChanged() = onTextChanged(choice.text)
    }
}
