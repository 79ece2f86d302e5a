package com.syrino.android.features.quiz.screens

import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A quiz: its Finish button ends it. */
class QuizFragment : FullComponentFragment() {
    val finishComponent = ButtonComponent(ButtonModel())

    override fun onSetupComponents() {
        addFooterComponent(finishComponent)
    }
}
