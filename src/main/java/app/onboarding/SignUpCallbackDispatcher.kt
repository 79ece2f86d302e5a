package app.onboarding

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** The sign-up form's callbacks, picked by [kind]. */
class SignUpCallbackDispatcher(private val model: ExternalSignUpFragmentModel, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            // The form is valid: the account is created and the member signed in; a refusal
            // releases the create-account button and is shown.
            0 -> with(model) {
                ExternalOnboarding.signUp(handler, firstName.inputText.get(), lastName.inputText.get(),
                    emailModel.inputText.get(), passwordModel.inputText.get(), MNConsumer<CommandError> { error ->
                        createAccountButtonModel.markIdle()
                        DialogUtil.showError(error)
                    })
            }
        }
    }
}
