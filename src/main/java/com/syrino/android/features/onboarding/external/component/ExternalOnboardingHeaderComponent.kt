/*
 * Binds the header layout's three text views to the super title, title and subtitle of an
 * ExternalOnboardingHeaderModel. Each MNString is resolved against the view's context on every
 * populate.
 */
package com.syrino.android.features.onboarding.external.component

import app.ui.binding.ComponentLazyBinder
import com.syrino.android.R
import com.syrino.android.databinding.ComponentExternalOnboardingHeaderBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The head of an onboarding screen: its small title, title and subtitle. */
class ExternalOnboardingHeaderComponent(model: ExternalOnboardingHeaderModel) :
    BaseComponent<ExternalOnboardingHeaderComponent, ExternalOnboardingHeaderModel>(model) {
    val binding by AutoComponentViewBinding(this) { ComponentLazyBinder(this, 2)() as ComponentExternalOnboardingHeaderBinding }

    override fun getLayoutResource(): Int = R.layout.component_external_onboarding_header

    override fun onPopulateView() {
        binding.headerSuperTitle.text = model.superTitle.get(viewContext)
        binding.headerTitle.text = model.title.get(viewContext)
        // Every text is written on each populate, with no blank check, so a view always shows the
        // model's current values rather than earlier ones.
        binding.headerSubTitle.text = model.subTitle.get(viewContext)
    }
}
