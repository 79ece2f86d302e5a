package com.syrino.android.features.profile.models

/** The profile's supplemental sections (events, spaces, referrals); [Empty] is not loaded yet. */
sealed class SupplementalDataState {
    class Empty(val onLoad: () -> Unit) : SupplementalDataState()
}
