package com.syrino.android.features.onboarding.external.screens.forgotpassword

import app.callbacks2.SwitchConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.ui.fragments.MBFragment

/** Sends the email that resets the member's password; a failure offers to send it again. */
class ExternalForgotPasswordSendingFragment : MBFragment() {
    var email: String = ""

    /** Runs once the email is sent. */
    var onSent: MNAction? = null

    fun sendResetEmail() = NetworkPresenter.sendPasswordResetEmail(null, email, onSent, SwitchConsumer(this, 20))
}
