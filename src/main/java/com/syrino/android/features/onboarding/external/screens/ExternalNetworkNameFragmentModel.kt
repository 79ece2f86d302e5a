package com.syrino.android.features.onboarding.external.screens

import app.actions.SwitchAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The step where the member names the network they create. */
class ExternalNetworkNameFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.NETWORK_NAME

    /** On to the strategy's next step. */
    fun goForward() = strategy.goForward()

    /** The network's name, as the member types it. */
    val nameModel = com.syrino.android.app.component.edit.EditModel().apply {
        hintText = MNString.fromStringRes(R.string.screen_network_name)
        setInputText(ExternalOnboarding.networkRegistration.networkName)
    }

    /** Next keeps the name for the registration, then goes on. */
    override val footerModel: ExternalOnboardingFooterModel? = ExternalOnboardingFooterModel().apply {
        onNextClickHandler = MNAction {
            markNextButtonBusy()
            ExternalOnboarding.networkRegistration.networkName = nameModel.inputText.get(handler).trim()
            SwitchAction(this, this@ExternalNetworkNameFragmentModel, 0).run()
        }
        onBackClickHandler = MNAction { strategy.goBack() }
    }
}
