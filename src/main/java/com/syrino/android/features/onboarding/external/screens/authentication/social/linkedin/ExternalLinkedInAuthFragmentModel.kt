package com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Signs the member in with LinkedIn; [authorizationPending] while LinkedIn's answer is awaited. */
class ExternalLinkedInAuthFragmentModel(handler: SubscriptionHandler) : BaseExternalSocialAuthFragmentModel(handler) {
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SIGN_UP

    var authorizationPending: Boolean = false

    fun goBack() = strategy.goBack()

    /** No footer: the step ends with LinkedIn's answer. */
    override val footerModel: com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel? = null

    /**
     * Opens LinkedIn's sign-in page in its dialog over a loading dialog. The page can't load here (the sign-in service
     * can't run): its failure closes both (SwitchConsumer 2), then the error is shown and the step goes back (SwitchConsumer 1).
     */
    fun signIn() {
        authorizationPending = true
        val host = LinkedInDialogHost(ExternalLinkedInDialog(com.syrino.android.app.callbacks.MNConsumer { app.callbacks2.SwitchConsumer(this, 1).accept(it) }))
        com.syrino.android.ui.dialogs.LoadingDialog.showTransparent()
        android.os.Handler(android.os.Looper.getMainLooper()).post {
            app.callbacks2.SwitchConsumer(host, 2).accept(com.syrino.android.app.network.CommandError(
                message = com.syrino.android.contexts.MBApplication.getContext().getString(com.syrino.android.R.string.linkedin_sign_in_unavailable)))
        }
    }
}
