package com.syrino.android.app.component.fancyspinner

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A spinner that plays its transition (from spinning to done) once told to. */
class FancySpinnerModel : BaseComponentModel<FancySpinnerModel>() {
    var isTransitioned: Boolean = false
        private set

    fun transition(): FancySpinnerModel {
        isTransitioned = true
        return markDirty()
    }
}
