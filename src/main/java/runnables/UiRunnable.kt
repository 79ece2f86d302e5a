package runnables

import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel

/** Merged lambda run on the UI thread against [target]; kind 29: the password-sent alert returns to sign in. */
class UiRunnable(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> (target as ExternalAlertPasswordSentFragmentModel).returnToSignIn()
        }
    }
}
