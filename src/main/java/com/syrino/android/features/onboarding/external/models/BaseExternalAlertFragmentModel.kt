package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * The model of an onboarding alert: a title, a section's title and description, and its buttons
 * (a primary one and maybe a secondary one) in place of the footer's Back and Next.
 */
abstract class BaseExternalAlertFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    abstract val title: MNString
    abstract val sectionTitle: MNString
    abstract val sectionDescription: MNString
    abstract val primaryCallToActionModel: ExternalCallToActionModel
    open val secondaryCallToActionModel: ExternalCallToActionModel? = null

    override val footerModel: ExternalOnboardingFooterModel? = null
}
