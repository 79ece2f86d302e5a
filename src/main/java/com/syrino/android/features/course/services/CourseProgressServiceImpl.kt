package com.syrino.android.features.course.services

/** The member's progress through courses, as the table of contents reads it. */
class CourseProgressServiceImpl
