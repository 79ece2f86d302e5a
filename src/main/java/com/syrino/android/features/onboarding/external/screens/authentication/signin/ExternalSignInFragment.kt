package com.syrino.android.features.onboarding.external.screens.authentication.signin

import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.ui.components.ContainerComponent

/** Signing in to the network; its container is shown while sign-in can't be tapped. */
class ExternalSignInFragment : BaseExternalOnboardingComponentFragment<ExternalSignInFragmentModel>() {
    var containerComponent: ContainerComponent? = null

    override fun onSetupViewModel(): ExternalSignInFragmentModel = ExternalSignInFragmentModel(this)
}
