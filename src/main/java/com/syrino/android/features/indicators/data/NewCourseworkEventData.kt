package com.syrino.android.features.indicators.data

import java.io.Serializable

/** The realtime event of new coursework in the course [courseId]. */
class NewCourseworkEventData(val courseId: Long) : Serializable
