package com.syrino.android.features.gamification.data

import app.ui.binding.ComponentLazyBinder

/** The member's points changed; [message] tells them how, in a toast. */
class GamificationSummaryUpdatedData(val message: String) {
    /** Shows [message] in a toast. */
    fun showToast() {
        ComponentLazyBinder(this, 9)()
    }
}
