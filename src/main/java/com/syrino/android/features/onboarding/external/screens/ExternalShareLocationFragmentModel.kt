package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The step asking the member to share their location. */
class ExternalShareLocationFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SIGN_UP

    /** On to the strategy's next step. */
    fun goForward() = strategy.goForward()

    /** Goes on when the app may read the location; else asks the member for it. */
    fun checkLocationPermission(fragment: androidx.fragment.app.Fragment) {
        val permission = android.Manifest.permission.ACCESS_FINE_LOCATION
        if (fragment.requireContext().checkSelfPermission(permission) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            goForward()
        } else {
            fragment.requireActivity().requestPermissions(arrayOf(permission), LOCATION_PERMISSION_REQUEST)
        }
    }

    companion object {
        const val LOCATION_PERMISSION_REQUEST = 7
    }
}
