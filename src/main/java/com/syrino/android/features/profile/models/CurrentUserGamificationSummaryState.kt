package com.syrino.android.features.profile.models

/** The signed-in member's points and level on their profile; [Empty] shows none. */
sealed class CurrentUserGamificationSummaryState {
    class Empty : CurrentUserGamificationSummaryState()
}
