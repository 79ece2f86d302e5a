/*
 * Holds the course item card that CourseworkComposite draws, the attempt service, and whether the
 * lesson's video was finished.
 */
package com.syrino.android.features.feed.components.coursework

import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.services.AttemptServiceImpl
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class CourseworkCompositeModel(val attemptService: AttemptServiceImpl) : BaseComponentModel<CourseworkCompositeModel>() {
    var courseItemCard: CourseItemCard? = null
        private set

    /**
     * The card is stored before markDirty is called, and what markDirty returns is what the caller
     * gets back.
     */
    fun setCourseItemCard(card: CourseItemCard): CourseworkCompositeModel = apply { courseItemCard = card }.markDirty()

    /** Whether the lesson's video was watched to its end. */
    var videoCompleted: Boolean = false
}
