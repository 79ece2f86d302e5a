package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

/** The screening questions of a paid network. */
class ExternalPaidScreeningQuestionsFragmentModel : ExternalScreeningQuestionsFragmentModel(ExternalOnboardingStrategy.PAID_QUESTIONS_AND_APPROVAL)
