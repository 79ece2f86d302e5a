package com.syrino.android.app.component.viewpager

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A row of tabs and the one selected. */
class TabLayoutModel : BaseComponentModel<TabLayoutModel>() {
    var selectedTabIndex: Int = 0
        private set

    /** Selects the tab; [notify] redraws the row. */
    fun setSelectedTab(index: Int, notify: Boolean) {
        selectedTabIndex = index
        if (notify) markDirty()
    }
}
