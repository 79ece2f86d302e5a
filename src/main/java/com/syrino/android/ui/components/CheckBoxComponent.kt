/*
 * Shows a CheckBoxModel in a check box view. Checked changes from the view are pushed into the
 * model. Each populate copies text, colour, checked and enabled state from the model back into the
 * view.
 */
package com.syrino.android.ui.components

import android.text.Html
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentCheckboxBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class CheckBoxComponent(model: CheckBoxModel) : BaseComponent<CheckBoxComponent, CheckBoxModel>(model) {
    val binding: ComponentCheckboxBinding by AutoComponentViewBinding(this) { ui.actions.ViewBindingInvoker(this, 6)() as ComponentCheckboxBinding }

    override fun getLayoutResource(): Int = R.layout.component_checkbox

    override fun onInitializeLayout(view: View) {
        // The box's own taps change the model; the component's click listener is not used.
        binding.checkbox.setOnClickListener(null)
        // When populate sets isChecked, the view can echo the value back through this listener,
        // but setChecked ignores a value equal to the model's.
        binding.checkbox.setOnCheckedChangeListener { _, checked -> model.setChecked(checked) }
    }

    override fun onPopulateView() {
        binding.checkbox.apply {
            val content = model.text.get(context)
            // HTML is parsed in legacy mode; plain text is set unchanged.
            text = if (model.isHtmlText) Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY) else content
            // Only GREY_1 gives grey; any other style gives the primary text colour.
            setTextColor((if (model.textColorStyle == CheckBoxModel.TextColorStyle.GREY_1) MNColor.grey_1 else MNColor.textPrimaryColor).get(context))
            isChecked = model.isChecked
            isEnabled = model.isEnabled
        }
    }
}
