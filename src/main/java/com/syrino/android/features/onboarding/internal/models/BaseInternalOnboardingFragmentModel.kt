package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The model of a signed-in member's onboarding screen: its header and footer. */
abstract class BaseInternalOnboardingFragmentModel(val handler: SubscriptionHandler) {
    abstract val screen: InternalOnboardingScreen

    private val defaultHeaderModel by lazy { InternalOnboardingHeaderModel() }

    open val headerModel: InternalOnboardingHeaderModel?
        get() = defaultHeaderModel

    open val footerModel: InternalOnboardingFooterModel? = null

    /** Back leaves the screen for the one before. */
    open fun onBackPressed() {
        FragmentNavigator.handleBackPressed()
    }

    /** Starts the onboarding's next part. */
    fun beginStrategy(strategy: com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy) =
        com.syrino.android.features.onboarding.internal.InternalOnboarding.beginStrategy(strategy)
}
