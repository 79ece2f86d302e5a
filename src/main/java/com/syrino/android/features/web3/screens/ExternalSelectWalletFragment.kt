package com.syrino.android.features.web3.screens

import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.ui.fragments.MBFragment

/** Lets a member joining pick the wallet to get in with; [viewModel]'s footer moves on once one is picked. */
class ExternalSelectWalletFragment(val viewModel: BaseExternalOnboardingComponentFragmentModel) : MBFragment()
