package com.syrino.android.features.onboarding.external.screens

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.fragments.MBFragment

/** An onboarding screen whose own fragment isn't in the app yet: it shows the screen's title. */
class ExternalTitleFragment : MBFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        android.widget.LinearLayout(inflater.context).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                setText(ExternalOnboardingScreen.valueOf(requireArguments().getString("screen")!!).title)
            })
            // Next goes on to the strategy's following screen, past the step not in the app yet.
            addView(android.widget.Button(context).apply {
                setText(com.syrino.android.R.string.next)
                setOnClickListener { com.syrino.android.features.onboarding.external.models.ExternalOnboarding.navigator.currentStrategy.goForward() }
            })
        }

    companion object {
        fun create(screen: ExternalOnboardingScreen) = ExternalTitleFragment().apply {
            arguments = Bundle().apply { putString("screen", screen.name) }
        }
    }
}
