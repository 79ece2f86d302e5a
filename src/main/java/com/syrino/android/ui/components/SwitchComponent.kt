/*
 * Shows a titled on/off switch by inflating component_switch; it overrides only the layout
 * resource.
 */
package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A titled on/off switch. */
class SwitchComponent(model: SwitchModel) : BaseComponent<SwitchComponent, SwitchModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_switch
}
