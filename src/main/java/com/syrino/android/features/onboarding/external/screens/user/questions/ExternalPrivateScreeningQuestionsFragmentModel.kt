package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

/** The screening questions of a private network. */
class ExternalPrivateScreeningQuestionsFragmentModel : ExternalScreeningQuestionsFragmentModel(ExternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL)
