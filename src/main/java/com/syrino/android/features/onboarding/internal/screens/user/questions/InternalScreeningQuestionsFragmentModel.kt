package com.syrino.android.features.onboarding.internal.screens.user.questions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil

/** The screening questions a signed-in member answers to join, and the answers given. */
class InternalScreeningQuestionsFragmentModel(handler: SubscriptionHandler) : BaseInternalOnboardingFragmentModel(handler) {
    override val screen = InternalOnboardingScreen.SCREENING_QUESTIONS

    /** The answers given, by question. */
    val answers = mutableMapOf<String, String>()

    /** Sends the answers; [onComplete] runs either way, then the onboarding goes on, or the error shows. */
    fun performSubmitAnswers(onComplete: MNAction) =
        NetworkPresenter.submitScreeningAnswers(handler, answers.toMap(), app.tasks.DispatchingAction(this, onComplete, 21), MNConsumer { error ->
            onComplete.run()
            DialogUtil.showError(error)
        })

    /** Answered, the member sees where their membership stands. */
    fun goForward() = beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
}
