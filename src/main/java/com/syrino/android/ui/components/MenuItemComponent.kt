/*
 * Shows a menu row by inflating component_menu_item; it overrides only the layout resource.
 */
package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A row of a menu. */
class MenuItemComponent(model: MenuItemModel) : BaseComponent<MenuItemComponent, MenuItemModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_menu_item
}
