/*
 * Shows a Compose form asking for the authenticator app's code and sends it when Continue is
 * pressed. The typed text lives in the fragment's code state, which the text field both reads and
 * writes, so each keystroke redraws Body. submit sets the model's loading flag before the request.
 * The success action clears that flag, synchronizes the session and finishes the onboarding
 * navigator. Failures go to a CallbackDispatcher built on the model.
 */
package com.syrino.android.features.mfa.fragments

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui.callbacks3.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.mfa.viewmodels.MFATokenPromptFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/** The step of signing in asking for the authenticator app's code, for a member whose account has one. */
class MFATokenPromptFragment : BaseComposeFragment() {
    override val title: MNString = MNString.fromStringRes(R.string.mfa_token_prompt_title)

    val model = MFATokenPromptFragmentModel()

    /**
     * Held on the fragment rather than inside Body, so the typed code survives recomposition. It
     * starts empty, so Continue with nothing typed sends an empty code.
     */
    private val code = mutableStateOf("")

    @Composable
    override fun Body() {
        val context = LocalContext.current
        val space = Modifier.padding(MNTheme.spaces.spacing200)
        Text(context.getString(R.string.mfa_code), space)
        BasicTextField(code.value, { code.value = it },
            Modifier.fillMaxWidth().padding(MNTheme.spaces.spacing200).border(1.dp, MNTheme.colors.border).padding(MNTheme.spaces.spacing100))
        Button({ submit() }, space) { Text(context.getString(R.string.action_continue)) }
    }

    /** Sends the code: taken, the member is signed in and goes into the network; refused, it is shown (CallbackDispatcher 1). */
    fun submit() {
        model.continueButtonLoading = true
        // The code is trimmed first, so a pasted " 123456 " reaches the server as "123456".
        NetworkPresenter.verifyMfaToken(null, code.value.trim(), MNAction {
            model.continueButtonLoading = false
            AppSession.synchronize()
            ExternalOnboarding.navigator.finish()
        }, CallbackDispatcher(model, 1))
    }

    companion object
}
