package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

/** The screening questions a network asks before letting a member in, within the onboarding [strategyType]. */
open class ExternalScreeningQuestionsFragmentModel(val strategyType: ExternalOnboardingStrategy) {
    var questions: List<String> = emptyList()

    /** The answers given, by question. */
    val answers = mutableMapOf<String, String>()

    var isSubmitEnabled: Boolean = false
        private set

    /** Drops the answers to questions no longer asked. */
    fun refresh() {
        answers.keys.retainAll(questions.toSet())
    }

    /** Submitting needs an answer to every question. */
    fun updateSubmitEnabled() {
        isSubmitEnabled = questions.all { !answers[it].isNullOrBlank() }
    }

    /** Sends the answers; [onComplete] runs either way, then the onboarding goes on, or the error shows. */
    fun performSubmitAnswers(onComplete: com.syrino.android.app.callbacks.MNAction) =
        com.syrino.android.app.network.NetworkPresenter.submitScreeningAnswers(null, answers.toMap(),
            app.tasks.DispatchingAction(this, onComplete, if (this is ExternalPaidScreeningQuestionsFragmentModel) 16 else 17),
            com.syrino.android.app.callbacks.MNConsumer { error ->
                onComplete.run()
                com.syrino.android.ui.utils.DialogUtil.showError(error)
            }, com.syrino.android.app.models.spaces.api.Network.intermediate(true).id)

    /** Moves on to the strategy's next screen. */
    fun goForward() = com.syrino.android.features.onboarding.external.models.ExternalOnboarding.navigator.currentStrategy.goForward()
}
