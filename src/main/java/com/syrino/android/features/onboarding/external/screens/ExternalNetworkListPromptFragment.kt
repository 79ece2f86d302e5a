/*
 * Builds the network list prompt from components: the title, the email field owned by the sign-in
 * model, a forgot-password link, then a footer. Next marks the footer busy and asks the sending
 * model to email the list to the trimmed address, while Back returns within the model's strategy.
 * The sending model is lazy and is built on the first footer tap, so its strategy is the one
 * current at that moment.
 */
package com.syrino.android.features.onboarding.external.screens

import app.actions.SwitchAction
import app.ui.callbacks3.CallbackDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Asks whether to send the member the list of networks; the footer goes while it loads. Forgot password starts resetting it. */
class ExternalNetworkListPromptFragment : FullComponentFragment() {
    val footerComponent = ExternalOnboardingFooterComponent(ExternalOnboardingFooterModel())
    val viewModel by lazy { ExternalNetworkListSendingFragmentModel(this) }

    /** Signing in, from the chooser: the email typed here is the sign-in's, from which the password can be reset too. */
    val signInModel by lazy { ExternalSignInFragmentModel(this) }

    override fun onSetupComponents() {
        super.onSetupComponents()
        addBodyComponent(TextComponent(TextModel().apply { text = MNString.fromStringRes(com.syrino.android.R.string.screen_network_list_prompt) }))
        addBodyComponent(EditComponent(signInModel.emailInputField))
        addBodyComponent(TextComponent(TextModel().apply {
            text = MNString.fromStringRes(com.syrino.android.R.string.screen_forgot_password)
            onClickHandler = { SwitchAction(signInModel, this@ExternalNetworkListPromptFragment, 1).run() }
        }))
        // apply makes the footer model the receiver, so this inside the handlers below is that
        // model, not the fragment.
        footerComponent.model.apply {
            backButtonVisible = true
            backButtonEnabled = true
            onBackClickHandler = MNAction { viewModel.strategy.goBack() }
            onNextClickHandler = MNAction {
                markNextButtonBusy()
                // The sending model reports the start and end of the request and any failure
                // through these two dispatchers; on success it stores the email and moves the
                // strategy forward.
                viewModel.sendNetworkList(signInModel.emailInputField.inputText.get(viewContext).trim(), CallbackDispatcher(this@ExternalNetworkListPromptFragment, 14), CallbackDispatcher(this, 15))
            }
        }
        addFooterComponent(footerComponent)
    }
}
