/*
 * Reacts to edits on the external sign-up form: every field change re-enables the create-account
 * button. The branch fixed at construction decides whether the argument is read as a visibility
 * flag or as the current password.
 */
package app.ui

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import java.io.Serializable

/**
 * Sign-up field listener whose behaviour is selected by [branch].
 */
class SignUpFieldConsumer(model: ExternalSignUpFragmentModel, branch: Int) : MNBiConsumer<EditModel, Any>, Serializable {

    private val branch = branch
    private val model = model

    override fun accept(editModel: EditModel?, argument: Any?) {
        when (branch) {
            0 -> {
                val isVisible = argument as Boolean?
                model.createAccountButtonModel.markEnabled(true)
            }
            1 -> {
                val isVisible = argument as Boolean?
                model.createAccountButtonModel.markEnabled(true)
            }
            2 -> {
                val isVisible = argument as Boolean?
                model.createAccountButtonModel.markEnabled(true)
            }
            else -> {
                // A changed password enables the button again too, as a name or the email does.
                model.createAccountButtonModel.markEnabled(true)
                val currentPassword = argument as String?
                if (currentPassword != model.lastCheckedPassword) {
                    // Runs only when the password differs from the last one checked: with
                    // lastCheckedPassword "abc", an argument of "abc" skips the delayed check and
                    // "abcd" starts it, and a null argument differs from any non-null last value.
                    model.delayedPasswordCheck.run()
                }
            }
        }
    }
}
