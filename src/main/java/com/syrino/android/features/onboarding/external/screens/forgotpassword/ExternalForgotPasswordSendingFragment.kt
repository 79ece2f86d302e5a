package com.syrino.android.features.onboarding.external.screens.forgotpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks2.SwitchConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.fragments.MBFragment

/** Sends the email that resets the member's password; after a failure the member corrects the email. */
class ExternalForgotPasswordSendingFragment : MBFragment() {
    var email: String = ""
    private var field: EditText? = null

    /** Runs once the email is sent: the member is told so and goes back to signing in. */
    var onSent: MNAction? = MNAction {
        ToastUtil.showSuccess(R.string.password_reset_sent)
        ExternalOnboarding.navigator.currentStrategy.goForward()
    }

    fun sendResetEmail() = NetworkPresenter.sendPasswordResetEmail(null, email, onSent, SwitchConsumer(this, 20))

    /** Puts the member back on the email, to correct it after a failure. */
    fun editEmail() = field?.run { requestFocus(); selectAll() }

    /** Its title, the email (the one typed at sign-in first) and Send. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.screen_forgot_password) })
            val field = EditText(context).apply { setHint(R.string.email); setText(ExternalOnboarding.userCredentials.email) }
            this@ExternalForgotPasswordSendingFragment.field = field
            addView(field)
            addView(Button(context).apply {
                setText(R.string.action_send)
                setOnClickListener {
                    email = field.text.toString().trim()
                    // The sign-in that follows the reset is for this address.
                    ExternalOnboarding.userCredentials.email = email
                    sendResetEmail()
                }
            })
        }
}
