package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Tells the member a link to confirm [email] was sent; the email changes once it is followed. */
class EmailVerificationPopup private constructor(private val email: String) : BaseSettingsFragment<EmailVerificationPopup>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_verify_email_title)
        addText(resolveString(R.string.settings_verify_email_body, email))
    }

    override fun isPopupNavigation(): Boolean = true

    companion object {
        @JvmStatic
        fun forNewEmail(owner: SubscriptionHandler, email: String): EmailVerificationPopup = EmailVerificationPopup(email)
    }
}
