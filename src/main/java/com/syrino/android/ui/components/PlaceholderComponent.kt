package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Holds a place in a screen while its content loads: a spinner. */
class PlaceholderComponent(model: PlaceholderModel) : BaseComponent<PlaceholderComponent, PlaceholderComponent.PlaceholderModel>(model) {
    class PlaceholderModel : BaseComponentModel<PlaceholderModel>()

    override fun getLayoutResource(): Int = R.layout.component_placeholder

    override fun onRenderLayout() {
        renderVisibility()
        if (style == Style.BLANK && rootView.visibility != android.view.View.GONE) rootView.visibility = android.view.View.INVISIBLE
    }

    /** Hides the placeholder. */
    fun gone() {
        model.gone()
    }

    companion object {
        @JvmStatic
        fun defaultSpinnerPlaceholder() = PlaceholderComponent(PlaceholderModel())
    }

    /** SPINNER shows the spinner; BLANK keeps the place empty. */
    enum class Style { SPINNER, BLANK }

    private var style = Style.SPINNER

    fun setStyle(style: Style) {
        this.style = style
    }
}
