/*
 * Draws a row of icons from the component_icon_group layout; it overrides only the layout
 * resource.
 */
package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A row of icons. */
class IconGroupComponent(model: IconGroupModel) : BaseComponent<IconGroupComponent, IconGroupModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_icon_group
}
