package com.syrino.android.features.onboarding.external.screens.authentication.social.google

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel

/** Signing up with a Google account: the step waits for Google's answer, asked for as it opens. */
class ExternalGoogleAuthFragment : BaseExternalOnboardingComponentFragment<ExternalGoogleAuthFragmentModel>() {
    override fun onSetupViewModel() = ExternalGoogleAuthFragmentModel(this)

    override fun onSetupComponents() {
        addBodyComponent(TextComponent(TextModel().apply { text = MNString.fromStringRes(R.string.social_sign_in_waiting) }))
        super.onSetupComponents()
        viewModel.signIn()
    }
}
