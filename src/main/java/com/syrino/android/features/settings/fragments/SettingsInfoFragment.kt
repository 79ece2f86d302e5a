/*
 * Builds the feedback and information menu from fixed rows, each handing its tap to a numbered
 * SettingsActionConsumer, with one row that depends on the current network.
 */
package com.syrino.android.features.settings.fragments

import app.navigation.actions.SettingsActionConsumer
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString

/** Feedback and information: the network's info and own terms, the app's terms, privacy policy and problem reports. */
class SettingsInfoFragment : BaseSettingsFragment<SettingsInfoFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_item_feedback_info)
        addButton(MNString.fromStringRes(R.string.settings_network_info), action = SettingsActionConsumer(18))
        // The network-terms row is added only when the current network has a non-blank external
        // terms URL; an empty or whitespace-only URL hides it, while the other four rows are
        // always added.
        if (Network.current().externalTermsUrl.isNotBlank())
            addButton(MNString.fromStringRes(R.string.settings_network_terms), action = SettingsActionConsumer(9))
        addButton(MNString.fromStringRes(R.string.settings_terms_of_use), action = SettingsActionConsumer(10))
        addButton(MNString.fromStringRes(R.string.settings_privacy_policy), action = SettingsActionConsumer(11))
        addButton(MNString.fromStringRes(R.string.settings_report_problem), action = SettingsActionConsumer(16))
    }
}
