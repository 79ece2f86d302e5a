package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.app.component.spinner.SpinnerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The plan purchase step: a spinner while the purchase is under way. */
class ExternalNonpaidPlanBuyFragment : FullComponentFragment() {
    val spinnerComponent = SpinnerComponent(SpinnerModel())

    override fun onSetupComponents() {
        addBodyComponent(spinnerComponent)
    }
}
