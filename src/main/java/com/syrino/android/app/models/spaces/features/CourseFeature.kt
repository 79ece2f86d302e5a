package com.syrino.android.app.models.spaces.features

import com.syrino.android.app.network.NetworkPresenter
import java.time.LocalDate

/** A course space's lessons: when each unlocks, and the course's overview post. */
class CourseFeature(val spaceId: Long) {
    val overviewId: Long get() = NetworkPresenter.getCourseOverviewId(spaceId)

    /** The date the lesson unlocks on (ISO form), or empty when it has no such date. */
    fun getPostUnlockDate(postId: Long): String = NetworkPresenter.getCourseLessonUnlockDate(spaceId, postId)?.toString() ?: ""

    /** Whether the lesson's unlock date is still to come. */
    fun isLocked(postId: Long): Boolean = NetworkPresenter.getCourseLessonUnlockDate(spaceId, postId)?.isAfter(LocalDate.now()) ?: false

    /** What the course calls a post of [promptType], as one of them or several. */
    fun getPostSiloPart(promptType: String, part: com.syrino.android.data.json.SiloData.SiloPart): String =
        com.syrino.android.data.json.SiloData(promptType, promptType + "s").get(part)
}
