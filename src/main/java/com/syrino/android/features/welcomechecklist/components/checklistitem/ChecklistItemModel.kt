package com.syrino.android.features.welcomechecklist.components.checklistitem

import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklistItem
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A row of the welcome checklist: its step. */
class ChecklistItemModel(val item: WelcomeChecklistItem) : BaseComponentModel<ChecklistItemModel>() {
    /** What the step is about: the space it opens, when it has one. */
    var dataTag: Any? = null
}
