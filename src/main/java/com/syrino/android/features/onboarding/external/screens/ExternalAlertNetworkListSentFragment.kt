/*
 * Builds the body and footer of the alert shown after a network list has been sent, on top of the
 * shared alert fragment. Setup calls super first, hides the header, and then appends three
 * bulleted caption texts. The footer adds a centered HTML text taken from the screen's model. The
 * model is created through the strategy with ALERT_NETWORK_LIST as the wrapped screen, then cast
 * to ExternalAlertNetworkListSentFragmentModel, and the footer depends on that cast.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.onboarding.external.BaseExternalAlertFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel

class ExternalAlertNetworkListSentFragment : BaseExternalAlertFragment() {
    override fun onSetupComponents() {
        super.onSetupComponents()

        // The header is made invisible rather than removed, and the safe call does nothing when
        // there is no header component.
        headerComponent?.invisible()

        // Each message is paired with the numbered bullet resource of the same index, and all
        // three share one style.
        addBodyComponent<TextComponent, TextModel>(TextComponent(TextModel().apply {
            text = MNString.fromStringRes(R.string.external_alert_network_sent_message_1)
            color = MNColor.white.ifDarkLight(MNColor.textPrimaryColor)
            styleResourceId = R.style.Text_Caption_Large
            bulletText = MNString.fromStringRes(R.string.bullet_point_1)
        }))

        addBodyComponent<TextComponent, TextModel>(TextComponent(TextModel().apply {
            text = MNString.fromStringRes(R.string.external_alert_network_sent_message_2)
            color = MNColor.white.ifDarkLight(MNColor.textPrimaryColor)
            styleResourceId = R.style.Text_Caption_Large
            bulletText = MNString.fromStringRes(R.string.bullet_point_2)
        }))

        addBodyComponent<TextComponent, TextModel>(TextComponent(TextModel().apply {
            text = MNString.fromStringRes(R.string.external_alert_network_sent_message_3)
            color = MNColor.white.ifDarkLight(MNColor.textPrimaryColor)
            styleResourceId = R.style.Text_Caption_Large
            bulletText = MNString.fromStringRes(R.string.bullet_point_3)
        }))
    }

    override fun onSetupFooterComponents() {
        super.onSetupFooterComponents()

        addFooterComponent(TextComponent(TextModel().apply {
            styleResourceId = R.style.Text_Caption_Small
            color = MNColor.grey_5.ifDarkLight(MNColor.textTertiaryColor)
            horizontalAnchor = HorizontalAlignment.CENTER
            isHtmlLinkUsingThemeContext = false
            isHtmlText = true
            // This cast only holds because onSetupViewModel returns this model type. The text is
            // rendered as HTML, and its links do not use the theme context.
            text = (viewModel as ExternalAlertNetworkListSentFragmentModel).informerTextHtml
        }).apply {
            withBottomMarginRes(R.dimen.margin_30)
        })
    }

    override fun onSetupViewModel(): ExternalAlertNetworkListSentFragmentModel {
        return strategy.createViewModel(
            externalOnboardingFragment = this,
            wrappedScreen = ExternalOnboardingScreen.ALERT_NETWORK_LIST
        ) as ExternalAlertNetworkListSentFragmentModel
    }
}
