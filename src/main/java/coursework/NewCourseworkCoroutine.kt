package coursework

import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.features.indicators.presenters.network.pusher.events.CoursesPusherEventListener

/** Hands a new-coursework event to the courses' listener. */
class NewCourseworkCoroutine(val listener: CoursesPusherEventListener, val event: NewCourseworkEventData) {
    operator fun invoke() = listener.onNewCoursework(event)
}
