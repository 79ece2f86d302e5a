package com.syrino.android.features.profile.models

/** The profile's supplemental sections (events, spaces, referrals); [Empty] is not loaded yet. */
sealed class SupplementalDataState {
    class Empty(val onLoad: () -> Unit) : SupplementalDataState()

    /** Loading failed with [error]; [isShown] tells whether the sections still show, with the error. */
    class Error(val error: com.syrino.android.app.network.CommandError, val isShown: () -> Boolean) : SupplementalDataState()
}
