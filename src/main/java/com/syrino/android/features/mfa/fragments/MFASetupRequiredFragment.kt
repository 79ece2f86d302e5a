/*
 * Builds a plain vertical view in code, telling the member that the network requires two-factor
 * sign-in and offering two buttons. Set up asks the onboarding navigator's current strategy to go
 * forward, so the next screen is whatever that strategy moves on to. Sign out calls signOut, which
 * builds a ViewBindingInvoker with this fragment and 27 and invokes it. No layout resource is
 * used, and the whole view is rebuilt on each onCreateView.
 */
package com.syrino.android.features.mfa.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.features.mfa.viewmodels.MFASetupRequiredFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.ui.fragments.MBFragment
import ui.actions.ViewBindingInvoker

/** Tells that the network requires two-factor sign-in: Set up goes on to the authenticator's key; the member may sign out instead. */
class MFASetupRequiredFragment : MBFragment() {
    val viewModel = MFASetupRequiredFragmentModel()

    fun signOut() {
        ViewBindingInvoker(this, 27).invoke()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.mfa_setup_required_body) })
            addView(Button(context).apply {
                setText(R.string.mfa_set_up)
                // The strategy is read at tap time, not when the view is built.
                setOnClickListener { ExternalOnboarding.navigator.currentStrategy.goForward() }
            })
            addView(Button(context).apply {
                setText(R.string.mfa_sign_out)
                setOnClickListener { signOut() }
            })
        }
}
