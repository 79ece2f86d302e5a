package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [SwitchComponent]. */
class SwitchModel : BaseComponentModel<SwitchModel>() {
    /** Runs when the switch's title is tapped. */
    var onTitleClick: (() -> Unit)? = null

    fun signalTitleClick() {
        onTitleClick?.invoke()
    }
}
