package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment

/** The step asking the member to share their location. */
class ExternalShareLocationFragment : BaseExternalOnboardingComponentFragment<ExternalShareLocationFragmentModel>() {
    override fun onSetupViewModel(): ExternalShareLocationFragmentModel = ExternalShareLocationFragmentModel(this)
}
