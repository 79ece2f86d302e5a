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

/** Sends the email that resets the member's password; a failure offers to send it again. */
class ExternalForgotPasswordSendingFragment : MBFragment() {
    var email: String = ""

    /** Runs once the email is sent: the member is told so and goes back to signing in. */
    var onSent: MNAction? = MNAction {
        ToastUtil.showSuccess(R.string.password_reset_sent)
        ExternalOnboarding.navigator.currentStrategy.goForward()
    }

    fun sendResetEmail() = NetworkPresenter.sendPasswordResetEmail(null, email, onSent, SwitchConsumer(this, 20))

    /** Its title, the email (the one typed at sign-in first) and Send. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.screen_forgot_password) })
            val field = EditText(context).apply { setHint(R.string.email); setText(ExternalOnboarding.userCredentials.email) }
            addView(field)
            addView(Button(context).apply {
                setText(R.string.action_send)
                setOnClickListener { email = field.text.toString().trim(); sendResetEmail() }
            })
        }
}
