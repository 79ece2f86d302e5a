package com.syrino.android.features.welcomechecklist.models.data

import com.syrino.android.ui.components.todo.base.BaseComponent
import java.io.Serializable

/** A step of the welcome checklist a new member works through, and whether they did it. */
class WelcomeChecklistItem(val title: String) : Serializable {
    var isComplete: Boolean = false
        private set

    /** Marks the step done (or not) and redraws the component showing it. */
    fun updateProgress(component: BaseComponent<*, *>, complete: Boolean) {
        isComplete = complete
        component.model.markDirty()
    }
}
