package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [UnimplementedComponent]. */
class UnimplementedModel : BaseComponentModel<UnimplementedModel>() {
    /** Runs once the component was dismissed (hidden). */
    var onDismissClick: (() -> Unit)? = null

    fun signalDismissClick() {
        onDismissClick?.invoke()
    }
}
