package com.syrino.android.features.profile.models

/** What the member has in common with the viewer; [Empty] is not loaded yet. */
sealed class SimilaritiesState {
    class Empty(val onLoad: () -> Unit) : SimilaritiesState()
}
