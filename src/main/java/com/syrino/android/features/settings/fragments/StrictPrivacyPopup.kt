package com.syrino.android.features.settings.fragments

/** Asks the member to accept the network's strict privacy policy; signing out is the way out. */
class StrictPrivacyPopup : BaseSettingsFragment<StrictPrivacyPopup>() {
    /** Set while a sign-out runs, so a second tap starts none. */
    var isSigningOut: Boolean = false

    override fun isPopupNavigation(): Boolean = true
}
