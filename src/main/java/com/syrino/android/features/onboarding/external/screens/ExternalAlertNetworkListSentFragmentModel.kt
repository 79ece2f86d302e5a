/*
 * Supplies the content of the network-list-sent alert: a title, a section title with an empty
 * description, a single okay button and a footer contact text. The header comes from the base
 * model with its super-title and subtitle cleared. The okay button advances the onboarding
 * strategy.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalAlertFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalCallToActionModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalAlertNetworkListSentFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalAlertFragmentModel(handler) {
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.ALERT_NETWORK_LIST

    /**
     * Built once at construction from the report-problem link in AppConfig; the fragment reads it
     * for its HTML footer.
     */
    val informerTextHtml: MNString =
        MNString.fromStringRes(R.string.external_onboarding_footer_contact_us,  AppConfig.getReportProblemLink())

    /**
     * The getter runs on every read. It applies the base header setup to the parent's model and
     * then blanks both secondary titles; a null from the parent stays null.
     */
    override val headerModel: ExternalOnboardingHeaderModel?
        get() = super.headerModel?.apply {
            super.onSetupHeaderModel(this)

            superTitle = MNString.EMPTY
            subTitle = MNString.EMPTY
        }

    override val title: MNString
        get() = MNString.fromStringRes(R.string.external_alert_network_sent_title)

    override val sectionTitle: MNString
        get() = MNString.fromStringRes(R.string.external_alert_network_share_link_title)

    override val sectionDescription: MNString
        get() = MNString.EMPTY

    override val primaryCallToActionModel: ExternalCallToActionModel =
        ExternalCallToActionModel(
            title = MNString.fromStringRes(R.string.okay),
            onClick = { strategy.goForward() }
        )

    /**
     * No secondary button is offered on this alert.
     */
    override val secondaryCallToActionModel: ExternalCallToActionModel?
        get() = null
}
