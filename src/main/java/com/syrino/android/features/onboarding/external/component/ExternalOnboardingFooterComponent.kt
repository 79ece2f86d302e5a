/*
 * Binds the footer layout to an ExternalOnboardingFooterModel. Click listeners are set once, when
 * the layout is initialized. Texts, visibility and enabled states are written each time the view
 * is populated. The listeners read the handlers at tap time, so a handler set or replaced on the
 * model after initialization still runs.
 */
package com.syrino.android.features.onboarding.external.component

import android.view.View
import app.ui.binding.ComponentLazyBinder
import com.syrino.android.R
import com.syrino.android.databinding.ComponentExternalOnboardingFooterBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The foot of an onboarding screen: Back (when the model shows it) and Next, each running the model's handler. */
class ExternalOnboardingFooterComponent(model: ExternalOnboardingFooterModel) :
    BaseComponent<ExternalOnboardingFooterComponent, ExternalOnboardingFooterModel>(model) {
    val binding by AutoComponentViewBinding(this) { ComponentLazyBinder(this, 1)() as ComponentExternalOnboardingFooterBinding }

    override fun getLayoutResource(): Int = R.layout.component_external_onboarding_footer

    override fun onInitializeLayout(view: View) {
        // A null handler makes the tap do nothing.
        binding.footerBackButton.setOnClickListener { model.onBackClickHandler?.run() }
        binding.footerNextButton.setOnClickListener { model.onNextClickHandler?.run() }
    }

    override fun onPopulateView() {
        binding.footerNextButton.text = model.nextButtonText.get(viewContext)
        // GONE rather than INVISIBLE, so a hidden Back takes up no space.
        binding.footerBackButton.visibility = if (model.backButtonVisible) View.VISIBLE else View.GONE
        binding.footerBackButton.isEnabled = model.backButtonEnabled
        binding.footerNextButton.isEnabled = model.isNextButtonEnabled
    }
}
