/*
 * A signed-out screen whose button handler marks the clicked button busy, then starts the external
 * onboarding's multi-tenant strategy through the shared navigator.
 */
package com.syrino.android.ui.screens

import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.fragments.MBFragment

/** Shown once the member was signed out; its button starts signing in again. */
class SignedOutFragment : MBFragment() {
    companion object {
        @JvmStatic
        fun onButtonClicked(fragment: SignedOutFragment, button: LegacyButtonModel) {
            // Marking the button busy first shows work in progress while sign-in begins.
            button.markBusy()
            ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT)
        }
    }
}
