package com.syrino.android.features.onboarding.external.screens

import androidx.compose.runtime.mutableStateOf
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The step that sends the member the list of their networks; it sends once its list view has appeared. */
class ExternalNetworkListSendingFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.NETWORK_LIST_PROMPT

    /** Set once the screen's list view has appeared. */
    val onListViewAppearCallback = mutableStateOf(false)
}
