package errors

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordSendingFragment
import java.io.Serializable

/** Merged lambda: after a failure on [target]; kind 1 puts the member back on the password reset's email. */
class ErrorRetryAction(private val target: Any, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            else -> (target as ExternalForgotPasswordSendingFragment).editEmail()
        }
    }
}
