package com.syrino.android.features.content.polls.components

import android.view.LayoutInflater
import android.view.View
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication

/** One choice field of a poll being written. */
class PollChoiceComponent(val model: Model) {
    class Choice(var text: String = "")

    class Model(val choice: Choice = Choice(), private val onTextChanged: (String) -> Unit = {}) {
        fun signalTextChanged() = onTextChanged(choice.text)
    }

    /** The choice's view, made from its layout when first asked for. */
    val rootView: View by lazy { LayoutInflater.from(MBApplication.context).inflate(R.layout.component_poll_choice, null) }
}
