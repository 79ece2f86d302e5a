package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [MenuItemComponent]. */
class MenuItemModel : BaseComponentModel<MenuItemModel>() {
    /** Runs when the item at the row's right end is tapped. */
    var onRightItemClickListener: (() -> Unit)? = null

    fun signalRightItemClickListener() {
        onRightItemClickListener?.invoke()
    }
}
