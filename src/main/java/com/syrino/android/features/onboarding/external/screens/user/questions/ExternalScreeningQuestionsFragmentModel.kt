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
}
