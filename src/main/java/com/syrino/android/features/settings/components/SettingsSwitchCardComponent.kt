/*
 * Shows a SettingsSwitchModel inside a card. The checked-change listener is attached once, and
 * each populate writes the title onto the switch, its checked state and the description. Unlike
 * SettingsSwitchComponent, it sets no visibility on the description and has no divider.
 */
package com.syrino.android.features.settings.components

import android.view.View
import app.decode.coil.SwitchFunction0
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSettingsSwitchCardBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A settings switch in a card of its own, with its description under it. */
class SettingsSwitchCardComponent(model: SettingsSwitchModel) : BaseComponent<SettingsSwitchCardComponent, SettingsSwitchModel>(model) {
    private val binding by AutoComponentViewBinding(this) { SwitchFunction0(this, 9).invoke() as ComponentSettingsSwitchCardBinding }

    override fun getLayoutResource(): Int = R.layout.component_settings_switch_card

    override fun onInitializeLayout(view: View) {
        binding.toggle.setOnCheckedChangeListener { _, checked -> model.toggle(checked) }
    }

    override fun onPopulateView() {
        binding.toggle.text = model.title.get(viewContext)
        // Setting isChecked to the model's own value fires the listener, but toggle returns when
        // the value is unchanged, so the handler is not called.
        binding.toggle.isChecked = model.toggled
        binding.description.text = model.description.get(viewContext)
    }
}
