/*
 * Starts deleting the MFA authenticator on the fragment navigator's subscription handler. It
 * passes an MfaResetDeleteCallback built from the model, the dialog scope and mode 0, plus an
 * IndexedActionConsumer with index 22.
 */
package app.mfa

import app.navigation.actions.IndexedActionConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.settings.viewmodels.MFASettingsFragmentModel
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Calls the API command that deletes the MFA authenticator.
 */
internal class MfaResetCoroutine(
    val model: MFASettingsFragmentModel,
    val scope: SmallDialogScope,
) {
    operator fun invoke() {
        NetworkPresenter.deleteMFAAuthenticator(FragmentNavigator.subscriptionHandler, MfaResetDeleteCallback(model, scope, 0), IndexedActionConsumer(22))
    }
}
