/*
 * Declares the footer component of the onboarding screens. It inflates
 * component_internal_onboarding_footer and exposes that layout's generated binding, which
 * AutoComponentViewBinding builds from the component's view.
 */
package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.R
import com.syrino.android.databinding.ComponentInternalOnboardingFooterBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The footer of internal onboarding's screens. */
class InternalOnboardingFooterComponent(model: InternalOnboardingFooterModel = InternalOnboardingFooterModel()) : BaseComponent<InternalOnboardingFooterComponent, InternalOnboardingFooterComponent.InternalOnboardingFooterModel>(model) {
    /**
     * An empty nested model, separate from the package-level InternalOnboardingFooterModel that
     * holds the Back handler and the Next flags. The supertype's generic argument names this
     * nested one.
     */
    class InternalOnboardingFooterModel : BaseComponentModel<InternalOnboardingFooterModel>()

    override fun getLayoutResource(): Int = R.layout.component_internal_onboarding_footer

    /**
     * The delegate hands the component's view to bind(), which yields the footer layout's
     * generated binding.
     */
    val binding by AutoComponentViewBinding(this) { ComponentInternalOnboardingFooterBinding.bind(it) }
}
