package com.syrino.android.features.settings.viewmodels

/** The state of the private responses settings screen. */
class SettingsPrivateResponsesFragmentModel {
    /** Makes the screen's model. */
    class Factory {
        fun create(): SettingsPrivateResponsesFragmentModel = SettingsPrivateResponsesFragmentModel()
    }

    /** Set while the screen's settings are being saved. */
    val isLoading = androidx.compose.runtime.mutableStateOf(false)

    /** A save is under way. */
    val isBusy = androidx.compose.runtime.mutableStateOf(false)
}
