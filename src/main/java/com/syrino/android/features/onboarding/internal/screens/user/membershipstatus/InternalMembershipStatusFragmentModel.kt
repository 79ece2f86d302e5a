/*
 * Backs the membership status screen. It reports MEMBERSHIP_STATUS as its screen and refreshes by
 * running a ProfileScreenAction built from the inherited subscription handler and this model.
 */
package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus

import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.profile.screens.ProfileScreenAction
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Where the member's request to join stands; refreshing asks the server again. */
class InternalMembershipStatusFragmentModel(handler: SubscriptionHandler) : BaseInternalOnboardingFragmentModel(handler) {
    override val screen = InternalOnboardingScreen.MEMBERSHIP_STATUS

    /**
     * Builds a new ProfileScreenAction on each call and invokes it at once, so nothing is kept
     * between refreshes.
     */
    fun refreshMembershipStatus() = ProfileScreenAction(handler, this, 29).invoke()
}
