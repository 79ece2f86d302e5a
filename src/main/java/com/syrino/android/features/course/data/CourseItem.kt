package com.syrino.android.features.course.data

import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import java.io.Serializable

/** A lesson of a course: its post, the members it is attributed to (its instructors) and its video, if any. */
class CourseItem(val post: CourseItemCard, val attributedUsers: List<PersonTinyData>, val videoUrl: String = "") : Serializable {
    val attributedUserCount: Int get() = attributedUsers.size

    /** The first member the lesson is attributed to. */
    val attributedUser: PersonTinyData get() = attributedUsers.first()
}
