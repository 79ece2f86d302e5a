package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The single sign-on page; it closes once the sign-in is done. */
class ExternalSSOAuthDialog : FullComponentFragment() {
    companion object {
        @JvmStatic
        fun onAuthActionComplete(dialog: ExternalSSOAuthDialog) = dialog.dismiss()
    }
}
