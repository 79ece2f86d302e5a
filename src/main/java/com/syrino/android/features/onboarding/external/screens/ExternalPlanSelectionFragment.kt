package com.syrino.android.features.onboarding.external.screens

import android.view.MotionEvent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The plan choice step; while its body intercepts touches, taps on the plans are held back. */
class ExternalPlanSelectionFragment : FullComponentFragment() {
    var isBodyTouchIntercepted: Boolean = false
        private set

    fun toggleBodyTouchIntercept(intercept: Boolean) {
        isBodyTouchIntercepted = intercept
        view?.setOnTouchListener { _, _: MotionEvent -> isBodyTouchIntercepted }
    }
}
