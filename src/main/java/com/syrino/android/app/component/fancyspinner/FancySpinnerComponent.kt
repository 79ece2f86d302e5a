/*
 * Shows or hides the spinner layout from FancySpinnerModel.isTransitioned.
 */
package com.syrino.android.app.component.fancyspinner

import android.view.View
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A spinner that turns until its transition, then hides. */
class FancySpinnerComponent(model: FancySpinnerModel = FancySpinnerModel()) : BaseComponent<FancySpinnerComponent, FancySpinnerModel>(model) {
    override fun onPopulateView() {
        // Once transition() has set the flag, the spinner stays hidden, since the model offers no
        // way to clear it.
        rootView.visibility = if (model.isTransitioned) View.GONE else View.VISIBLE
    }

    override fun getLayoutResource() = R.layout.component_fancy_spinner
}
