package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Asks whether to send the member the list of networks; the footer goes while it loads. */
class ExternalNetworkListPromptFragment : FullComponentFragment() {
    val footerComponent = ExternalOnboardingFooterComponent(ExternalOnboardingFooterModel())

    override fun onSetupComponents() {
        super.onSetupComponents()
        addFooterComponent(footerComponent)
    }
}
