/*
 * Shows a settings row with a title and its current value. The model holds the title as an
 * MNString, resolved against the view's context, and the value as plain text.
 */
package com.syrino.android.features.settings.components

import app.decode.coil.SwitchFunction0
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentSettingsEditBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A settings row showing a value under its title; a tap runs the model's click handler to edit it. */
class SettingsEditComponent(model: SettingsEditModel) : BaseComponent<SettingsEditComponent, SettingsEditModel>(model) {
    /**
     * The cast fixes the binding's type; a result of any other binding type throws
     * ClassCastException when this block runs.
     */
    private val binding by AutoComponentViewBinding(this) { SwitchFunction0(this, 7).invoke() as ComponentSettingsEditBinding }

    override fun getLayoutResource(): Int = R.layout.component_settings_edit

    override fun onPopulateView() {
        binding.title.text = model.title.get(viewContext)
        binding.value.text = model.value
    }
}

/**
 * value is a var, but the row shows a new value only after populate runs again, as
 * renderAndPopulate does for a whole settings screen.
 */
class SettingsEditModel(val title: MNString, var value: String) : BaseComponentModel<SettingsEditModel>()
