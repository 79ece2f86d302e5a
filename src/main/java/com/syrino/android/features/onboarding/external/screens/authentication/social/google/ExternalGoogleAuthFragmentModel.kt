package com.syrino.android.features.onboarding.external.screens.authentication.social.google

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Signs the member in with Google; [authorizationPending] while Google's answer is awaited. */
class ExternalGoogleAuthFragmentModel(handler: SubscriptionHandler) : BaseExternalSocialAuthFragmentModel(handler) {
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SIGN_UP

    var authorizationPending: Boolean = false

    fun goBack() = strategy.goBack()

    /** No footer: the step ends with Google's answer. */
    override val footerModel: com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel? = null

    /** Asks Google for the member's account; a failure is shown and the step goes back (SwitchConsumer 0). */
    fun signIn() {
        authorizationPending = true
        (drawer.DeferredProvider(21)() as com.google.android.gms.auth.api.signin.GoogleSignInClient).signIn { message ->
            app.callbacks2.SwitchConsumer(this, 0).accept(com.syrino.android.app.network.CommandError(message = message))
        }
    }
}
