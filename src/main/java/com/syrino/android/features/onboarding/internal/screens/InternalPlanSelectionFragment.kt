package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.ui.fragments.MBFragment

/** The onboarding screen where the member picks a plan. */
class InternalPlanSelectionFragment : MBFragment() {
    /** Whether the body takes touches itself, keeping them from the plans it shows. */
    var isBodyTouchIntercepted: Boolean = false
        private set

    fun toggleBodyTouchIntercept(intercept: Boolean) {
        isBodyTouchIntercepted = intercept
    }
}
