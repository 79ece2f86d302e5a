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

    /** The part of the onboarding this screen is in: going back leaves the screen for the one before. */
    inner class Strategy {
        fun goBack() = onBackPressed()
    }

    val strategy: Strategy get() = Strategy()

    /** The host approved the member's request to join: the onboarding shows where their membership stands. */
    open fun onInviteRequestAccepted(update: com.syrino.android.data.json.user.InviteRequestUpdateData) =
        beginStrategy(com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy.MEMBERSHIP_STATUS)

    /** The host turned the member's request down: they are told so. */
    open fun onInviteRequestRejected() = com.syrino.android.ui.utils.DialogUtil.showError(com.syrino.android.R.string.invite_request_rejected)
}
