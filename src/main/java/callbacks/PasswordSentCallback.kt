package callbacks

import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel
import com.syrino.android.ui.utils.DialogUtil

/**
 * The result of a sign-in started from the password-sent alert of [model]; [kind] picks what follows.
 * 1: signed in (no error), the session is loaded and onboarding hands over to the signed-in app, or, for a
 * member with an authenticator, its code is asked for first; on an error the alert is active again and the error is shown.
 */
class PasswordSentCallback(private val model: ExternalAlertPasswordSentFragmentModel, private val kind: Int) : (CommandError?) -> Unit {
    override fun invoke(error: CommandError?) {
        when (kind) {
            1 -> if (error == null && com.syrino.android.app.network.NetworkPresenter.isMfaTokenRequired()) {
                // The member's account has an authenticator: its code completes the sign-in.
                ExternalOnboarding.navigator.beginStrategy(com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy.MFA_TOKEN)
            } else if (error == null) {
                AppSession.synchronize()
                ExternalOnboarding.navigator.finish()
            } else {
                model.isActive = true
                DialogUtil.showError(error)
            }
        }
    }
}
