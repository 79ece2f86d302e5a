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

    /** The course lesson the quiz belongs to. */
    @Suppress("UNCHECKED_CAST")
    val courseItemCard by lazy(app.dispatch2.IndexedFunction0(this, 16) as () -> com.syrino.android.features.feed.cards.post.course.CourseItemCard)
}
