/*
 * Three small settings pieces, each pairing a model of fixed values with a component that binds
 * them to its layout: a spacer, a text field with Save, and a caution box. The spacer applies its
 * values in onPopulateView, while the edit field and the caution box set theirs once in
 * onInitializeLayout. Settings screens build the models and add the components to their body
 * through helpers such as addSpacer, addDivider, addEditDropdown and addWarningBox.
 */
package com.syrino.android.features.settings.components

import android.view.View
import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.databinding.ComponentCautionBoxBinding
import com.syrino.android.databinding.ComponentEditDropdownBinding
import com.syrino.android.databinding.ComponentSpacerBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Blank space of a set height, or a divider line when [isDivider]. */
class SpacerModel(@DimenRes val heightRes: Int, val isDivider: Boolean = false) : BaseComponentModel<SpacerModel>()

class SpacerComponent(model: SpacerModel) : BaseComponent<SpacerComponent, SpacerModel>(model) {
    private val binding: ComponentSpacerBinding by AutoComponentViewBinding(this) { ComponentSpacerBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_spacer

    override fun onPopulateView() {
        // Only the minimum height is set, taken from the dimension resource; for example,
        // addDivider passes divider_height with isDivider true, so the line also gets the grey
        // background.
        binding.spacer.minimumHeight = resolveDimen(model.heightRes)
        if (model.isDivider) binding.spacer.setBackgroundColor(viewContext.getColor(R.color.grey_5))
    }
}

/** A titled text field holding [value]; Save hands the text typed to [onSave]. */
class EditDropdownModel(val title: String, val hint: String, val value: String, val onSave: (String) -> Unit) :
    BaseComponentModel<EditDropdownModel>()

class EditDropdownComponent(model: EditDropdownModel) : BaseComponent<EditDropdownComponent, EditDropdownModel>(model) {
    private val binding: ComponentEditDropdownBinding by AutoComponentViewBinding(this) { ComponentEditDropdownBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_edit_dropdown

    override fun onInitializeLayout(view: View) {
        binding.title.text = model.title
        binding.edit.hint = model.hint
        binding.edit.setText(model.value)
        // The listener reads the field when Save is tapped, so onSave receives what was typed, not
        // model.value, which stays as given.
        binding.save.setOnClickListener { model.onSave(binding.edit.text.toString()) }
    }
}

/** A box of warning or caution text: an optional title, its body, and an optional button. */
class CautionBoxModel(val title: String, val body: String, val buttonTitle: String?, val onButtonClick: (() -> Unit)?) :
    BaseComponentModel<CautionBoxModel>()

class CautionBoxComponent(model: CautionBoxModel) : BaseComponent<CautionBoxComponent, CautionBoxModel>(model) {
    private val binding: ComponentCautionBoxBinding by AutoComponentViewBinding(this) { ComponentCautionBoxBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_caution_box

    override fun onInitializeLayout(view: View) {
        binding.title.text = model.title
        // An empty title hides its view, which is what addWarningBox passes for a box that is not
        // a warning.
        binding.title.visibility = if (model.title.isEmpty()) View.GONE else View.VISIBLE
        binding.body.text = model.body
        binding.action.text = model.buttonTitle
        // A null buttonTitle hides the button. When onButtonClick is null, the click listener does
        // nothing.
        binding.action.visibility = if (model.buttonTitle == null) View.GONE else View.VISIBLE
        binding.action.setOnClickListener { model.onButtonClick?.invoke() }
    }
}
