/*
 * Sets up the plan-selection step of the internal onboarding flow by overriding the base model's
 * screen, header and footer. The footer hides its next button and sends back clicks to this model,
 * and the header reuses the base header with a new subtitle.
 */
package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel

class InternalPlanSelectionFragmentModel(handler: SubscriptionHandler) : BaseInternalOnboardingFragmentModel(handler)
{
    override val screen = InternalOnboardingScreen.PLAN_SELECTION

    val headerContainerViewModel = HorizontalSplitContainerModel().apply {
        setColumnWidth(2)
    }
    override val footerModel = InternalOnboardingFooterModel().apply {
        isNextButtonVisible = false
        // The bound reference sends footer back clicks to this model's onBackPressed, not to
        // anything on the footer.
        setOnBackClickHandler(this@InternalPlanSelectionFragmentModel::onBackPressed)
    }

    override val headerModel: InternalOnboardingHeaderModel?
        get() = super.headerModel?.apply {
            subTitle = MNString.fromStringRes(R.string.network_story_edit_sub_title)
        }

    /**
     * Builds a new MNString on each read.
     */
    val descriptionText: MNString
        get() = MNString.fromStringRes(R.string.network_story_edit_description)
}
