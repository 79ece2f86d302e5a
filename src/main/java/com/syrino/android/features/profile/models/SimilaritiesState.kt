package com.syrino.android.features.profile.models

/** What the member has in common with the viewer; [Empty] is not loaded yet. */
sealed class SimilaritiesState {
    class Empty(val onLoad: () -> Unit) : SimilaritiesState()

    /** Loaded: what the member has in common with the viewer, as text. */
    class Success(val similarities: String) : SimilaritiesState()
}
