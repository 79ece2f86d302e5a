package com.syrino.android.ui.components.containers

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Two components side by side; the left one takes [columnWidth] dp and, by its weight, the room the right one leaves. */
class HorizontalSplitContainerModel : BaseComponentModel<HorizontalSplitContainerModel>() {
    var columnWidth: Int = 0
        private set

    fun setColumnWidth(columnWidth: Int): HorizontalSplitContainerModel = apply { this.columnWidth = columnWidth }
}
