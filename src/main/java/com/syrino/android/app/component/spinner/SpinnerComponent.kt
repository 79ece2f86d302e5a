package com.syrino.android.app.component.spinner

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.SpinnerView

/** Shows a SpinnerModel while something loads. */
class SpinnerComponent(model: SpinnerModel) : BaseComponent<SpinnerComponent, SpinnerModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_spinner

    override fun onRenderLayout() {
        renderGone()
        (rootView as SpinnerView).setColor(model.color)
    }
}
