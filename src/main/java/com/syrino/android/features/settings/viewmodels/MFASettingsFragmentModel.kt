package com.syrino.android.features.settings.viewmodels

import androidx.compose.runtime.mutableStateOf

/** The state of the two-factor settings screen and of its reset dialog. */
class MFASettingsFragmentModel {
    private val resetConfirmationButtonLoading = mutableStateOf(false)

    /** Set while the reset dialog's confirm button waits for the authenticator's deletion. */
    val isMFAResetConfirmationButtonLoading: Boolean get() = resetConfirmationButtonLoading.value

    fun setMFAResetConfirmationButtonLoading(loading: Boolean) {
        resetConfirmationButtonLoading.value = loading
    }
}
