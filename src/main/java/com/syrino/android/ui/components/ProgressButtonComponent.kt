/*
 * Binds a ProgressButtonModel to a button with a spinner: layout setup attaches the tap listener
 * once, populate sets the label from the model's text, and onShowSpinner toggles the spinner as
 * the busy state changes.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentProgressButtonBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import ui.click.ClickActionListener

/** A button that spins while what its tap started runs; taps then are ignored. */
class ProgressButtonComponent(model: ProgressButtonModel) : BaseComponent<ProgressButtonComponent, ProgressButtonModel>(model) {
    val binding by AutoComponentViewBinding(this) { ComponentProgressButtonBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_progress_button

    /**
     * The expression body returns the Unit from setOnClickListener.
     */
    override fun onInitializeLayout(view: View) = binding.progressButton.setOnClickListener(ClickActionListener(this, 11))

    override fun onPopulateView() {
        binding.progressButton.text = model.text.get(viewContext)
    }

    override fun onShowSpinner(busy: Boolean) {
        // GONE rather than INVISIBLE, so the idle spinner takes up no room.
        binding.progressButtonSpinner.visibility = if (busy) View.VISIBLE else View.GONE
    }
}
