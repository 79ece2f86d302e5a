/*
 * Builds LinkedIn's waiting step in a set order: a waiting text first, then the base setup, then
 * the model's sign-in.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel

/** Signing up with a LinkedIn account: the step opens LinkedIn's sign-in page as it shows. */
class ExternalLinkedInAuthFragment : BaseExternalOnboardingComponentFragment<ExternalLinkedInAuthFragmentModel>() {
    /**
     * Each call makes a new model with this fragment as its subscription handler.
     */
    override fun onSetupViewModel() = ExternalLinkedInAuthFragmentModel(this)

    override fun onSetupComponents() {
        addBodyComponent(TextComponent(TextModel().apply { text = MNString.fromStringRes(R.string.social_sign_in_waiting) }))
        super.onSetupComponents()
        // Called last, so sign-in starts only after the body components exist; it runs again each
        // time this setup runs.
        viewModel.signIn()
    }
}
