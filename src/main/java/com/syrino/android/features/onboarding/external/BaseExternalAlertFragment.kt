/*
 * Fills an onboarding alert's body with up to three centred texts and its footer with one or two
 * buttons. All of them are read from the model the current strategy makes for the screen type
 * shown. The footer step first runs the base setup, which adds no Next while the model's
 * footerModel is null, as the alert model's base sets it. It then adds the primary button and,
 * when present, the secondary one. Each button is styled by the model as a primary action and runs
 * its call-to-action's click.
 */
package com.syrino.android.features.onboarding.external

import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.BaseExternalAlertFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalCallToActionModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel

/**
 * An onboarding alert: its title, section title and description in the body, and its buttons in
 * the footer. Its model is the strategy's for the screen shown.
 */
open class BaseExternalAlertFragment : BaseExternalOnboardingComponentFragment<BaseExternalAlertFragmentModel>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        addText(viewModel.title, R.style.Text_SemiBold_Large)
        addText(viewModel.sectionTitle, R.style.Text_Body_Medium)
        addText(viewModel.sectionDescription, R.style.Text_Caption_Large)
    }

    private fun addText(text: MNString, style: Int) {
        // Blank texts are skipped, so an alert without a section title shows only its other texts,
        // with no empty gap.
        if (text.isNotBlank) addBodyComponent(TextComponent(TextModel().apply {
            this.text = text
            styleResourceId = style
            horizontalAnchor = HorizontalAlignment.CENTER
        }))
    }

    override fun onSetupFooterComponents() {
        super.onSetupFooterComponents()
        addButton(viewModel.primaryCallToActionModel)
        viewModel.secondaryCallToActionModel?.let { addButton(it) }
    }

    private fun addButton(callToAction: ExternalCallToActionModel) {
        // The secondary button gets the same primary-action style as the primary one.
        addFooterComponent(ButtonComponent(viewModel.createPrimaryActionButtonModel(callToAction.title).apply {
            onClickHandler = { callToAction.click() }
        }))
    }

    /**
     * The cast throws if the strategy makes any other kind of model for the current screen type.
     */
    override fun onSetupViewModel(): BaseExternalAlertFragmentModel =
        strategy.createViewModel(this, strategy.currentScreenType) as BaseExternalAlertFragmentModel
}
