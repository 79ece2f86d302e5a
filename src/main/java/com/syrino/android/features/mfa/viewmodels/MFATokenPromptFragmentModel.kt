package com.syrino.android.features.mfa.viewmodels

/** Asking for the authenticator app's token. */
class MFATokenPromptFragmentModel {
    /** Whether Continue waits for the server. */
    var continueButtonLoading: Boolean = false
}
