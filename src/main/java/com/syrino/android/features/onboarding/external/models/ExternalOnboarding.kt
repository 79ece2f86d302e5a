package com.syrino.android.features.onboarding.external.models

/** The onboarding of a member who isn't signed in: its strategies and what the member entered. */
object ExternalOnboarding {
    @JvmStatic
    val navigator = ExternalOnboardingNavigator()
}
