package com.syrino.android.features.settings.fragments

/** Asks the member to accept the network's strict privacy policy; signing out is the way out. */
class StrictPrivacyPopup : BaseSettingsFragment<StrictPrivacyPopup>() {
    /** Set while a sign-out runs, so a second tap starts none. */
    var isSigningOut: Boolean = false

    override fun isPopupNavigation(): Boolean = true

    /** Set while the member's acceptance is being confirmed. */
    var confirmPressed: Boolean = false

    /** The popup may be left once the policy is accepted. */
    var canNavigate: Boolean = false
}
