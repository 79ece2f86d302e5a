/*
 * Shows one MNString as the label above a group of settings rows, resolving it against the view's
 * context on each populate.
 */
package com.syrino.android.features.settings.components

import app.decode.coil.SwitchFunction0
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentSettingsLabelBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A label over a group of settings rows. */
class SettingsLabelComponent(model: SettingsLabelModel) : BaseComponent<SettingsLabelComponent, SettingsLabelModel>(model) {
    /**
     * The cast fixes the binding's type; any other binding type here throws ClassCastException
     * when the block runs.
     */
    private val binding by AutoComponentViewBinding(this) { SwitchFunction0(this, 8).invoke() as ComponentSettingsLabelBinding }

    override fun getLayoutResource(): Int = R.layout.component_settings_label

    override fun onPopulateView() {
        binding.label.text = model.text.get(viewContext)
    }
}

/**
 * The text is fixed at construction, so changing the label means making a new model.
 */
class SettingsLabelModel(val text: MNString) : BaseComponentModel<SettingsLabelModel>()
