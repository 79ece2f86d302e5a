package com.syrino.android.features.feed.cards.post.course

import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.ArticleCard

/** A lesson of a course: an article with coursework. */
class CourseItemCard(postId: Long, title: String, creator: Person, owningSpaceTag: Tag, articleHtml: String) :
    ArticleCard(postId, title, creator, owningSpaceTag, articleHtml) {
    /** The names the lesson is attributed to, as its byline shows them. */
    @JvmField var attributionDisplayName: String = ""

    /** What completes the lesson ("video" when watching its video does). */
    var completionCriteria: List<String> = emptyList()

    fun hasCompletionCriteria(kind: String): Boolean = kind in completionCriteria

    /** The questions of a quiz item; none for a lesson. */
    var quizQuestions: List<com.syrino.android.features.quiz.data.QuizQuestion> = emptyList()

    /** Whether this is one of the course's lessons rather than its overview. */
    val isCourseLesson: Boolean
        get() = postId != com.syrino.android.app.models.spaces.features.CourseFeature(owningSpaceId).overviewId

    companion object {
        /** A lesson of no course, for a quiz opened without one. */
        @JvmStatic
        fun empty() = CourseItemCard(0, "", Person(0, "", ""), Tag(0, com.syrino.android.app.models.strings.MNString.EMPTY, "", com.syrino.android.data.constants.SpacePrivacy.PUBLIC, false, false, false, false, false, false), "")
    }
}
