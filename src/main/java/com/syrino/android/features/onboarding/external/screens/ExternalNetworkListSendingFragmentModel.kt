package com.syrino.android.features.onboarding.external.screens

import androidx.compose.runtime.mutableStateOf
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The step that sends the member the list of their networks; it sends once its list view has appeared. */
class ExternalNetworkListSendingFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.NETWORK_LIST_PROMPT

    /** Set once the screen's list view has appeared. */
    val onListViewAppearCallback = mutableStateOf(false)

    /**
     * Emails the list of networks to [email], then goes on to the alert that it was sent;
     * [onLoading] hears the request start (true) and end (false), [onError] its failure.
     */
    fun sendNetworkList(email: String, onLoading: MNConsumer<Any?>, onError: MNConsumer<Any?>) {
        onLoading.accept(true)
        NetworkPresenter.sendNetworkList(handler, email, app.dispatch.ActionDispatcher(22, com.syrino.android.app.callbacks.MNAction {
            onLoading.accept(false)
            ExternalOnboarding.userCredentials.email = email
            strategy.goForward()
        }), MNConsumer<CommandError> { onLoading.accept(false); onError.accept(it) })
    }
}
