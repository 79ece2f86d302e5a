package app.mfa

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.settings.viewmodels.MFASettingsFragmentModel
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/** What follows the MFA reset dialog's request; [kind] 0: the authenticator is deleted. */
internal class MfaResetDeleteCallback(
    val model: MFASettingsFragmentModel,
    val scope: SmallDialogScope,
    val kind: Int,
) : MNAction {
    override fun runThrows() {
        // The confirm button stops loading and the dialog closes.
        model.setMFAResetConfirmationButtonLoading(false)
        scope.dismiss()
    }
}
