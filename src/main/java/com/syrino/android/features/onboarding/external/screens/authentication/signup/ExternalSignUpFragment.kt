package com.syrino.android.features.onboarding.external.screens.authentication.signup

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonComponent
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel.SwitchModelEvent
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.ui.components.text.TextComponent

/**
 * Sign-up: names, email and password, the create-account button, the terms, and sign in instead.
 * A valid form creates the member's account and signs them in.
 */
class ExternalSignUpFragment : BaseExternalOnboardingComponentFragment<ExternalSignUpFragmentModel>() {
    override fun onSetupViewModel(): ExternalSignUpFragmentModel = object : ExternalSignUpFragmentModel(this@ExternalSignUpFragment) {
        // Google and LinkedIn each open a step of their own; Facebook's button is made but not shown.
        override val googleSignInButtonModel = ExternalSocialSignInButtonModel(MNString.fromStringRes(R.string.google_sign_in)).apply {
            onClickHandler = { ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.GOOGLE_SIGN_IN) }
        }
        override val linkedInSignInButtonModel = ExternalSocialSignInButtonModel(MNString.fromStringRes(R.string.linkedin_sign_in)).apply {
            onClickHandler = { ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.LINKEDIN_SIGN_IN) }
        }
        override val facebookSignInButtonModel = ExternalSocialSignInButtonModel(MNString.fromStringRes(R.string.facebook_sign_in))

        // A valid form is signed up (SignUpCallbackDispatcher 0).
        override fun onSignUpButtonPressed() = app.ui.callbacks3.CallbackDispatcher(this, 24).accept(createAccountButtonModel)

        // Each edit of a name, the email or the password enables the create-account button again;
        // one of the password also schedules its strength check, whose message then shows.
        init {
            listOf(firstName, lastName, emailModel, passwordModel).forEachIndexed { branch, field ->
                val consumer = app.ui.SignUpFieldConsumer(this, branch)
                val onEdit = field.textChangeHandler
                field.textChangeHandler = { edit, text -> consumer.accept(edit, if (branch < 3) true else text); onEdit(edit, text) }
            }
        }
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        viewModel.eventListener = { event ->
            if (event is SwitchModelEvent) ExternalOnboarding.navigator.beginStrategy(event.strategy)
        }
        with(viewModel) {
            listOf(firstName, lastName, emailModel, passwordModel).forEach { addBodyComponent(EditComponent(it)) }
            // The name and email fields, once shown, enable the create-account button.
            listOf(firstName, lastName, emailModel).forEachIndexed { branch, field -> app.ui.SignUpFieldConsumer(this, branch).accept(field, true) }
            // Shown again (back from a later step), the button left busy by the sign-up reads and works as before.
            createAccountButtonModel.markIdle()
            addBodyComponent(ButtonComponent(createAccountButtonModel))
            listOf(googleSignInButtonModel, linkedInSignInButtonModel).forEach { addBodyComponent(ExternalSocialSignInButtonComponent(it)) }
            // A network with single sign-on offers its own sign-in, in its dialog.
            if (com.syrino.android.app.network.NetworkPresenter.isSsoEnabled(contextualNetwork.id))
                addBodyComponent(ExternalSocialSignInButtonComponent(ExternalSocialSignInButtonModel(MNString.fromStringRes(R.string.sso_sign_in, contextualNetwork.name)).apply {
                    onClickHandler = { com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthDialog().show() }
                }))
            // The text models take the theme of the network signed up to.
            listOf(termsTextModel, signInTextModel).forEach { it.setThemeContext(contextualNetwork.theme) }
            addBodyComponent(TextComponent(termsTextModel))
            addBodyComponent(TextComponent(signInTextModel))
            onComponentsCreated()
        }
    }

    /** The notice over the footer. */
    val informerContainer by lazy { com.syrino.android.ui.components.ContainerComponent(viewModel.informerContainerModel) }
}
