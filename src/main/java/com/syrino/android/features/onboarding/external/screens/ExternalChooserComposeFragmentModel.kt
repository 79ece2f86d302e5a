/*
 * Model of the chooser screen, second in the launch strategy; it only names its screen, and takes
 * its strategy and back action from its base classes.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComposeFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalChooserComposeFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComposeFragmentModel(handler) {
    override val screen = ExternalOnboardingScreen.CHOOSER
}
