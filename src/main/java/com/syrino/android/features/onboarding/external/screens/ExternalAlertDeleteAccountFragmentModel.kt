/*
 * Configures the delete-account confirmation alert on top of the shared alert model: it fixes the
 * screen identity, the view analytics event, three text resources and two buttons. The primary
 * button records a delete-account click event and hands the subscription handler to
 * ExternalOnboarding.deleteAccount. The secondary button only navigates back and has no analytics
 * model attached. The text properties are getters, so each read builds a fresh MNString from its
 * resource.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.BaseExternalAlertFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalCallToActionModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalAlertDeleteAccountFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalAlertFragmentModel(handler) {
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.ALERT_DELETE_ACCOUNT

    /**
     * Records a view of the delete-account screen under the member funnel object type.
     */
    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel =
        ViewScreenAnalyticsEventModel(
            ViewScreenEvent.DELETE_ACCOUNT,
            ObjectType.MEMBER_FUNNEL
        )

    /**
     * The click lambda captures the constructor's handler, so deletion runs against the same
     * subscription handler that the base model received.
     */
    override val primaryCallToActionModel: ExternalCallToActionModel =
        ExternalCallToActionModel(
            MNString.fromStringRes(R.string.delete_account),
            analyticsModel = ClickAnalyticsEventModel(
                ClickEvent.DELETE_ACCOUNT,
                objectType = ObjectType.MEMBER_FUNNEL
            ),
            onClick = { ExternalOnboarding.deleteAccount(handler) }
        )

    /**
     * Cancel passes no analytics model, so in this model only the delete button reports a click
     * event.
     */
    override val secondaryCallToActionModel: ExternalCallToActionModel =
        ExternalCallToActionModel(
            MNString.fromStringRes(R.string.cancel),
            onClick = { ExternalOnboarding.navigator.goBack() }
        )

    override val title: MNString
        get() = MNString.fromStringRes(R.string.external_alert_delete_account_title)

    override val sectionTitle: MNString
        get() = MNString.fromStringRes(R.string.external_alert_delete_account_permanent)

    override val sectionDescription: MNString
        get() = MNString.fromStringRes(R.string.external_alert_delete_account_description)
}
