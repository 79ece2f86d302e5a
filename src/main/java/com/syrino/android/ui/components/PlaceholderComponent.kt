package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Holds a place in a screen while its content loads: a spinner. */
class PlaceholderComponent(model: PlaceholderModel) : BaseComponent<PlaceholderComponent, PlaceholderComponent.PlaceholderModel>(model) {
    class PlaceholderModel : BaseComponentModel<PlaceholderModel>()

    override fun getLayoutResource(): Int = R.layout.component_placeholder

    override fun onRenderLayout() = renderGone()

    /** Hides the placeholder. */
    fun gone() {
        model.gone()
    }

    companion object {
        @JvmStatic
        fun defaultSpinnerPlaceholder() = PlaceholderComponent(PlaceholderModel())
    }
}
