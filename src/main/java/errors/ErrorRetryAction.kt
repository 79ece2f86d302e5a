package errors

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordSendingFragment
import java.io.Serializable

/** Merged lambda: retries what failed on [target]; kind 1 sends the password reset email again. */
class ErrorRetryAction(private val target: Any, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            else -> (target as ExternalForgotPasswordSendingFragment).sendResetEmail()
        }
    }
}
