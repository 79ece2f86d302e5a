package com.syrino.android.features.onboarding.external.strategy.prime

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

/** The creation of a network by its first member (its "prime"), who needs no approval. */
class ExternalNetworkCreationPrimeStrategy : BaseExternalStrategy(ExternalOnboardingStrategy.CREATE_NETWORK)
