package com.syrino.android.features.onboarding.external.screens

import android.os.Handler
import android.os.Looper
import com.syrino.android.app.component.fancyspinner.FancySpinnerComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The curtain raised as onboarding ends: a spinner that plays its transition. */
class ExternalRaiseCurtainFragment : FullComponentFragment() {
    val viewModel = ExternalRaiseCurtainFragmentModel()

    val spinnerComponent = FancySpinnerComponent()

    override fun onSetupComponents() {
        super.onSetupComponents()
        addBodyComponent(spinnerComponent)
    }

    /** Runs [action] after [delayMillis], if the screen still shows then. */
    fun runWithDelay(delayMillis: Long, action: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed({ if (isAdded) action() }, delayMillis)
    }
}
