package com.syrino.android.features.mfa.fragments

import com.syrino.android.features.mfa.viewmodels.MFASetupRequiredFragmentModel
import com.syrino.android.ui.fragments.MBFragment
import ui.actions.ViewBindingInvoker

/** Tells that the network requires two-factor sign-in; the member may sign out instead. */
class MFASetupRequiredFragment : MBFragment() {
    val viewModel = MFASetupRequiredFragmentModel()

    fun signOut() {
        ViewBindingInvoker(this, 27).invoke()
    }
}
