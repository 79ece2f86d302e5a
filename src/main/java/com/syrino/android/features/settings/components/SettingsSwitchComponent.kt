/*
 * Shows a SettingsSwitchModel as a switch row with an optional description and divider. The
 * listener is attached once when the layout is made, and each populate copies the model's title,
 * state, description and divider flag into the views.
 */
package com.syrino.android.features.settings.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSettingsSwitchBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SettingsSwitchComponent(model: SettingsSwitchModel) : BaseComponent<SettingsSwitchComponent, SettingsSwitchModel>(model) {
    private val binding: ComponentSettingsSwitchBinding by AutoComponentViewBinding(this) { app.decode.coil.SwitchFunction0(this, 10).invoke() as ComponentSettingsSwitchBinding }

    override fun getLayoutResource(): Int = R.layout.component_settings_switch

    override fun onInitializeLayout(view: View) {
        // Every flip goes through model.toggle, which ignores the call that populate causes when
        // it sets isChecked.
        binding.toggle.setOnCheckedChangeListener { _, checked -> model.toggle(checked) }
    }

    override fun onPopulateView() {
        binding.toggle.text = model.title.get(viewContext)
        binding.toggle.isChecked = model.toggled
        binding.description.text = model.description.get(viewContext)
        // A blank description hides its view, as happens when addLabeledSwitch is given empty
        // description text.
        binding.description.visibility = if (model.description.isBlank()) View.GONE else View.VISIBLE
        binding.divider.visibility = if (model.showDivider) View.VISIBLE else View.GONE
    }
}
