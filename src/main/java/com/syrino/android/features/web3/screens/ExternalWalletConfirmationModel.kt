package com.syrino.android.features.web3.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Confirms the wallet the member picked and asks the network for access through it. */
class ExternalWalletConfirmationModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    override val screen = ExternalOnboardingScreen.WALLET_CONFIRMATION

    /**
     * Asks for access with the picked wallet; [onComplete] runs once access is given, before the
     * onboarding goes on. A refusal goes to [onError].
     */
    fun beginAccess(handler: SubscriptionHandler, onComplete: MNAction, onError: MNConsumer<in CommandError>) {
        val address = ExternalOnboarding.userCredentials.selectedWallet?.address.orEmpty()
        NetworkPresenter.beginWalletAccess(handler, address, app.tasks.DispatchingAction(this, onComplete, 19), onError)
    }

    fun goForward() = strategy.goForward()
}
