/*
 * Shows a tooltip by inflating component_tooltip; it overrides only the layout resource.
 */
package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A tooltip. */
class TooltipComponent(model: TooltipModel) : BaseComponent<TooltipComponent, TooltipModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_tooltip
}
