package com.syrino.android.features.onboarding.internal.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.app.component.fancyspinner.FancySpinnerComponent
import com.syrino.android.ui.fragments.MBFragment

/** The onboarding screen joining a plan that needs no payment: a spinner while it joins. */
class InternalNonpaidPlanBuyFragment : MBFragment() {
    val spinnerComponent = FancySpinnerComponent()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        spinnerComponent.createView(inflater, container)
}
