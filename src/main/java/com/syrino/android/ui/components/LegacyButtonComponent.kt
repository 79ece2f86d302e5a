/*
 * Binds a button view to a LegacyButtonModel: layout setup wires the tap and the padding, render
 * tints the button by the chosen style and theme, and populate sets the title. Style and
 * horizontal padding live on the component, not the model, so their setters push the change to the
 * view themselves.
 */
package com.syrino.android.ui.components

import android.content.res.ColorStateList
import android.view.View
import com.syrino.android.R
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.databinding.ComponentLegacyButtonBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Draws a [LegacyButtonModel] as a button in one of the [LegacyButtonStyle]s. */
class LegacyButtonComponent(model: LegacyButtonModel) : BaseComponent<LegacyButtonComponent, LegacyButtonModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentLegacyButtonBinding.bind(it) }
    /**
     * PRIMARY until setStyle picks another.
     */
    private var style = LegacyButtonStyle.PRIMARY

    override fun getLayoutResource(): Int = R.layout.component_legacy_button

    /**
     * Calls renderAndPopulate at once, so the new style reaches the colours without waiting for
     * the next render.
     */
    fun setStyle(style: LegacyButtonStyle): LegacyButtonComponent = apply { this.style = style }.also { renderAndPopulate() }

    override fun onInitializeLayout(view: View) {
        // isEnabled is read on each tap, so disabling the model later blocks taps without rewiring
        // the listener.
        binding.button.setOnClickListener { if (model.isEnabled) model.onClickHandler?.invoke() }
        // Applies padding that was set before this view existed.
        padButton()
    }

    override fun onRenderLayout() {
        // Background and text colours both come from the style and the theme context, resolved
        // against the view's context.
        binding.button.backgroundTintList = ColorStateList.valueOf(LegacyButtonStyle.getBgColor(style, themeContext).get(viewContext))
        binding.button.setTextColor(LegacyButtonStyle.getTextColor(style, themeContext).get(viewContext))
    }

    override fun onPopulateView() {
        binding.button.text = model.title.get(viewContext)
    }

    /** Pads the button on both sides by the dimension. */
    fun withHorizontalPaddingRes(@androidx.annotation.DimenRes res: Int): LegacyButtonComponent = apply {
        horizontalPadding = resolveDimen(res)
        // With no view yet, the padding waits for onInitializeLayout.
        if (hasRootView()) padButton()
    }

    /**
     * Null keeps the padding the layout gives the button.
     */
    private var horizontalPadding: Int? = null

    private fun padButton() {
        // Only left and right change; top and bottom keep their current values.
        horizontalPadding?.let { binding.button.setPadding(it, binding.button.paddingTop, it, binding.button.paddingBottom) }
    }
}
