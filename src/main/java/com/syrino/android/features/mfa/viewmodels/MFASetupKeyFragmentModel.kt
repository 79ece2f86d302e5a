package com.syrino.android.features.mfa.viewmodels

/** Setting up two-factor sign-in with an authenticator app's key. */
class MFASetupKeyFragmentModel {
    /** Whether the authenticator app button waits for the server. */
    var authenticatorAppButtonLoading: Boolean = false
}
