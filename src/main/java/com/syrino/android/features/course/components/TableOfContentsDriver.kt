package com.syrino.android.features.course.components

/** Drives a course's table of contents: whether a load of it is under way. */
class TableOfContentsDriver {
    var isPending: Boolean = false
}
