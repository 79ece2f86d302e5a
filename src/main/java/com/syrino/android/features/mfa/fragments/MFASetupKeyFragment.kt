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
import app.deferred.ConsumerDispatcher
import app.mfa.TotpSetupHost
import app.ui.callbacks3.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.mfa.viewmodels.MFASetupKeyFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import kotlin.jvm.internal.Ref

/**
 * The step of signing in to a network that requires a second factor: the key to enter in an authenticator app,
 * the code the app then shows, and Continue, which sets the authenticator up and goes into the network.
 */
class MFASetupKeyFragment : BaseComposeFragment(), TotpSetupHost {
    override val title: MNString = MNString.fromStringRes(R.string.mfa_setup_key_title)

    val model = MFASetupKeyFragmentModel()

    /** The authenticator being set up, with the secret the server made for it. */
    val setup = NetworkPresenter.createTotpSetup()

    private val code = mutableStateOf("")

    /** The network signed in to, as the server sends it when the code goes. */
    val network = Ref.ObjectRef<Any?>()

    @Composable
    override fun Body() {
        val context = LocalContext.current
        val space = Modifier.padding(MNTheme.spaces.spacing200)
        Text(context.getString(R.string.mfa_setup_key_body), space)
        Text(setup.secret, space, style = MNTheme.typography.heading4)
        Text(context.getString(R.string.mfa_code), space)
        BasicTextField(code.value, { code.value = it },
            Modifier.fillMaxWidth().padding(MNTheme.spaces.spacing200).border(1.dp, MNTheme.colors.border).padding(MNTheme.spaces.spacing100))
        Button({ submit() }, space) { Text(context.getString(R.string.action_continue)) }
    }

    /** Sends the code with the network signed in to (ConsumerDispatcher 1); its answer comes to [onTotpSetupSubmitted]. */
    fun submit() {
        model.authenticatorAppButtonLoading = true
        NetworkPresenter.getNetwork(null, Network.intermediate(true).id,
            ConsumerDispatcher(event = network, ref = code.value.trim(), action = setup, handler = this,
                consumer = { error: Any? -> if (error == null) ExternalOnboarding.navigator.finish() }, kind = 1),
            CallbackDispatcher(model, 0))
    }

    /** A refused code is shown (CallbackDispatcher 0) and may be typed again; a taken one reloads the member. */
    override fun onTotpSetupSubmitted(error: Any?) {
        if (error != null) CallbackDispatcher(model, 0).accept(error) else AppSession.synchronize()
    }

    companion object
}
