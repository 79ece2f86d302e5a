package app.mfa

import com.syrino.android.features.settings.viewmodels.MFASettingsFragmentModel

/** Merged lambda; kind 1: the reset dialog is cancelled, so its confirm button no longer waits. */
internal class MfaResetCallback(val model: MFASettingsFragmentModel, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> model.setMFAResetConfirmationButtonLoading(false)
        }
    }
}
