package com.syrino.android.features.web3.screens

import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment

/** Confirms the wallet a member connected while joining; [viewModel] moves the onboarding on. */
class ExternalWalletConfirmationFragment(val viewModel: BaseExternalOnboardingComponentFragmentModel) : MBFragment(), SubscriptionHandler
