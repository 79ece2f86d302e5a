/*
 * Binds a ButtonModel to the button in the component layout, keeping style, enabled state, icon
 * and text in step with the model. onInitializeLayout renders styling first and then applies the
 * enabled state; onPopulateView sets the icon and text. onEnableChanged re-renders styling only
 * once a root view exists. Disabled state is shown by passing each styled color through
 * toDisabledColor instead of using separate disabled colors.
 */
package com.syrino.android.app.component.button

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentButtonBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

open class ButtonComponent(model: ButtonModel) : BaseComponent<ButtonComponent, ButtonModel>(model) {

    val b: ComponentButtonBinding by AutoComponentViewBinding(this) { app.dispatch2.IndexedFunction0(this, 18)() as ComponentButtonBinding }
    private val buttonModel: ButtonModel = model

    override fun onEnableChanged(enabled: Boolean) {
        super.onEnableChanged(enabled)
        // Skipping this before a root view exists keeps b from being touched too early;
        // onInitializeLayout later renders with the model's current state.
        if (hasRootView()) {
            onRenderLayout()
        }
    }

    override fun onInitializeLayout(view: View) {
        onRenderLayout()

        b.button.isEnabled = buttonModel.isEnabled
    }

    override fun onRenderLayout() {
        b.button.apply {
            // Background, text and icon colors share one rule: the style's computed color when
            // enabled, otherwise that color passed through toDisabledColor.
            setBackgroundColor(if (buttonModel.isEnabled) { buttonModel.componentStyle.computeBackgroundColor(themeContext) } else { buttonModel.componentStyle.computeBackgroundColor(themeContext).toDisabledColor() })
            setTextAppearance(buttonModel.componentStyle.textStyleResId)
            setTextColor(if (buttonModel.isEnabled) { buttonModel.componentStyle.computeTextColor(themeContext) } else { buttonModel.componentStyle.computeTextColor(themeContext).toDisabledColor() })
            setTextAllCaps(buttonModel.componentStyle.textIsAllCaps)
            setSize(buttonModel.componentStyle.buttonSize)
            setIconSize(buttonModel.componentStyle.iconSize)
            setSpinnerColor(buttonModel.componentStyle.computeSpinnerColor(themeContext))
            setCornerRadius(resolveDimen(buttonModel.componentStyle.cornerRadius))
            setEnabled(buttonModel.isEnabled)
        }
    }

    override fun onPopulateView() {
        b.button.apply {
            // Without an icon, clearIcon removes any earlier one, so a model that drops its icon
            // leaves none showing.
            if (buttonModel.hasIcon) {
                setIcon(
                    buttonModel.iconResId,
                    if (buttonModel.isEnabled) {
                        buttonModel.componentStyle.computeIconColor(themeContext)
                    } else {
                        buttonModel.componentStyle.computeIconColor(themeContext).toDisabledColor()
                    },
                    buttonModel.iconAlignment,
                    buttonModel.componentStyle.iconTextPadding,
                )
            }
            else clearIcon()

            if (buttonModel.isHtmlText) {
                setHtmlText(buttonModel.buttonText)
            } else {
                text = buttonModel.buttonText
            }
        }
    }

    override fun onShowSpinner(busy: Boolean) {
        b.button.showSpinner(busy)
    }

    override fun getLayoutResource(): Int {
        return R.layout.component_button
    }
}
