/*
 * Marks the model's selected tab in the tab row. Every child of tabLayoutTabs is updated on each
 * populate.
 */
package com.syrino.android.app.component.viewpager

import app.ui.binding.ComponentLazyBinder
import com.syrino.android.R
import com.syrino.android.databinding.ComponentTabLayoutBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The row of tabs above a pager; the model's selected tab is marked. */
class TabLayoutComponent(model: TabLayoutModel) : BaseComponent<TabLayoutComponent, TabLayoutModel>(model) {
    /**
     * The binding is created lazily through AutoComponentViewBinding.
     */
    val binding by AutoComponentViewBinding(this) { ComponentLazyBinder(this, 20)() as ComponentTabLayoutBinding }

    override fun getLayoutResource(): Int = R.layout.component_tab_layout

    override fun onPopulateView() {
        val tabs = binding.tabLayoutTabs
        // Each child is set, so the old selection is cleared. With four tabs and index 2, only
        // child 2 is selected. An index outside 0 to 3 selects none.
        for (index in 0 until tabs.childCount) tabs.getChildAt(index).isSelected = index == model.selectedTabIndex
    }
}
