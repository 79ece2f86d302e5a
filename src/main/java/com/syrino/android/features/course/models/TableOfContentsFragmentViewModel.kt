package com.syrino.android.features.course.models

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.features.course.services.CourseProgressServiceImpl
import kotlinx.coroutines.CoroutineScope

/** The table of contents of the course in [space], with the member's progress through it. */
class TableOfContentsFragmentViewModel(val space: SolmeBex, val progressService: CourseProgressServiceImpl, val scope: CoroutineScope) {
    class Factory(private val space: SolmeBex, private val progressService: CourseProgressServiceImpl, private val scope: CoroutineScope) {
        fun create() = TableOfContentsFragmentViewModel(space, progressService, scope)
    }

    /** The member has seen the table of contents since its last change. */
    var contentsSeen: Boolean = false

    /** The contents show: [onShown] runs, then a member's view of them is told to the server. */
    fun onContentsShown(onShown: com.syrino.android.app.callbacks.MNAction) = app.deferred.ActionDispatcher(this, onShown, 8).run()
}
