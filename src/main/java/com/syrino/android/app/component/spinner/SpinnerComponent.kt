/*
 * Shows a SpinnerModel through the spinner layout. Each render updates visibility first, then
 * applies the model's colour.
 */
package com.syrino.android.app.component.spinner

import app.ui.binding.ComponentLazyBinder
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSpinnerBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows a SpinnerModel while something loads. */
class SpinnerComponent(model: SpinnerModel) : BaseComponent<SpinnerComponent, SpinnerModel>(model) {
    /**
     * The binding is created lazily through AutoComponentViewBinding.
     */
    val binding by AutoComponentViewBinding(this) { ComponentLazyBinder(this, 19)() as ComponentSpinnerBinding }

    override fun getLayoutResource(): Int = R.layout.component_spinner

    override fun onRenderLayout() {
        renderVisibility()
        // Takes model.color, which is DEFAULT unless the model sets another.
        binding.spinner.setColor(model.color)
    }
}
