package com.syrino.android.app.component.button.toggle

import android.view.View
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import ui.click.ClickActionListener

/** A button that stays on or off: its text for each state, and who hears it flip. */
class ToggleableButtonModel : BaseComponentModel<ToggleableButtonModel>() {
    var isToggled: Boolean = false
        private set
    var onText: MNString = MNString.EMPTY
    var offText: MNString = MNString.EMPTY
    var onToggled: ((Boolean) -> Unit)? = null

    fun setToggled(toggled: Boolean): ToggleableButtonModel = apply { isToggled = toggled }.markDirty()

    /** Flips the button, then tells [onToggled]. */
    fun signalToggle() {
        setToggled(!isToggled)
        onToggled?.invoke(isToggled)
    }
}

/** Shows a [ToggleableButtonModel]; a tap flips it. */
class ToggleableButtonComponent(model: ToggleableButtonModel) : BaseComponent<ToggleableButtonComponent, ToggleableButtonModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_toggleable_button

    override fun onInitializeLayout(view: View) = view.setOnClickListener(ClickActionListener(this, 16))

    override fun onPopulateView() {
        (rootView as TextView).text = (if (model.isToggled) model.onText else model.offText).get(viewContext)
        rootView.isSelected = model.isToggled
    }
}
