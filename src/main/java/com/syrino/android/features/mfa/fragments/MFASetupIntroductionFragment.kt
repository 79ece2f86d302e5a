package com.syrino.android.features.mfa.fragments

import androidx.fragment.app.viewModels
import com.syrino.android.features.mfa.viewmodels.MFASetupIntroductionFragmentModel
import com.syrino.android.ui.fragments.MBFragment
import ui.actions.ViewBindingInvoker

/** Introduces two-factor setup; its model is made from the "mfa_setup_payload" argument. */
class MFASetupIntroductionFragment : MBFragment() {
    val viewModel: MFASetupIntroductionFragmentModel by viewModels { ViewBindingInvoker(this, 26).invoke() as MFASetupIntroductionFragmentModel.Factory }
}
