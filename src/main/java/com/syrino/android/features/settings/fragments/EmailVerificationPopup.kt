package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Tells the member a link to confirm [email] was sent, the email changing once it is followed, or why the server refused it. */
class EmailVerificationPopup private constructor(private val email: String, private val refusal: String?) : BaseSettingsFragment<EmailVerificationPopup>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(if (refusal == null) R.string.settings_verify_email_title else R.string.error)
        addText(refusal ?: resolveString(R.string.settings_verify_email_body, email))
    }

    override fun isPopupNavigation(): Boolean = true

    companion object {
        /** Asks the server to send the link that changes the member's email to [email]. */
        @JvmStatic
        fun forNewEmail(owner: SubscriptionHandler, email: String): EmailVerificationPopup {
            var refusal: String? = null
            NetworkPresenter.requestEmailChange(owner, email.trim(), null, MNConsumer { refusal = it.message })
            return EmailVerificationPopup(email.trim(), refusal)
        }
    }
}
