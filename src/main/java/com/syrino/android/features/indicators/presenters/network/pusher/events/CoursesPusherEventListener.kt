package com.syrino.android.features.indicators.presenters.network.pusher.events

import com.syrino.android.features.indicators.data.NewCourseworkEventData
import kotlinx.coroutines.CoroutineScope

/** Listens to the courses' realtime events in [scope]; it keeps the courses with new coursework. */
class CoursesPusherEventListener(val scope: CoroutineScope) {
    val coursesWithNewCoursework = mutableSetOf<Long>()

    fun onNewCoursework(event: NewCourseworkEventData) {
        coursesWithNewCoursework.add(event.courseId)
    }
}
