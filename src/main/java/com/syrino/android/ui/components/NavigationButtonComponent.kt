/*
 * Binds a NavigationButtonModel to a row: layout setup makes the whole row tappable, populate sets
 * the title, and onShowSpinner dims the title while the component is busy. The model's click
 * decides whether a tap does anything.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentNavigationButtonBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class NavigationButtonComponent(model: NavigationButtonModel) : BaseComponent<NavigationButtonComponent, NavigationButtonModel>(model) {
    /**
     * The binding is the result of ViewBindingInvoker, cast to the navigation button's binding
     * type.
     */
    private val binding: ComponentNavigationButtonBinding by AutoComponentViewBinding(this) { ui.actions.ViewBindingInvoker(this, 16)() as ComponentNavigationButtonBinding }

    override fun getLayoutResource(): Int = R.layout.component_navigation_button

    override fun onInitializeLayout(view: View) {
        // The listener sits on the root view, so a tap anywhere on the row counts; model.click
        // ignores it while the model is disabled or busy.
        view.setOnClickListener { model.click() }
    }

    override fun onPopulateView() {
        binding.title.text = model.title.get(viewContext)
    }

    override fun onShowSpinner(busy: Boolean) {
        // Half opacity while busy, full opacity otherwise.
        binding.title.alpha = if (busy) 0.5f else 1f
    }

    /**
     * forProfile wraps the plain string as an MNString and sets the click handler directly on the
     * model.
     */
    companion object {
        /** A row of the profile screen titled [title]; a tap runs [onClick]. */
        @JvmStatic
        fun forProfile(title: String, onClick: () -> Unit) =
            NavigationButtonComponent(NavigationButtonModel(com.syrino.android.app.models.strings.MNString.fromString(title)).apply { onClickHandler = onClick })
    }
}
