package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

/** The screening questions a network asks before letting a member in, within the onboarding [strategyType]. */
class ExternalScreeningQuestionsFragmentModel(val strategyType: ExternalOnboardingStrategy)
