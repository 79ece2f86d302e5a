package com.syrino.android.features.settings.fragments

import app.navigation.actions.SettingsActionConsumer
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/** The settings menu: a row for each settings screen and link. */
class SettingsRootFragment : BaseSettingsFragment<SettingsRootFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_title)
        addButton(MNString.fromStringRes(R.string.settings_item_account)) { SettingsAccountFragment().show() }
        addButton(MNString.fromStringRes(R.string.settings_item_notifications)) { SettingsNotificationsFragment.create().show() }
        addButton(MNString.fromStringRes(R.string.settings_item_appearance)) { SettingsAppearanceFragment().show() }
        addButton(MNString.fromStringRes(R.string.settings_item_chat)) { SettingsChatFragment().show() }
        addButton(MNString.fromStringRes(R.string.settings_item_billing_information), action = SettingsActionConsumer(0))
        addButton(MNString.fromStringRes(R.string.settings_item_wallets), action = SettingsActionConsumer(3))
        addButton(MNString.fromStringRes(R.string.settings_item_deactivate), action = SettingsActionConsumer(4))
        addButton(MNString.fromStringRes(R.string.settings_network_info), action = SettingsActionConsumer(18))
        addButton(MNString.fromStringRes(R.string.settings_terms_of_use), action = SettingsActionConsumer(10))
        addButton(MNString.fromStringRes(R.string.settings_privacy_policy), action = SettingsActionConsumer(11))
        addButton(MNString.fromStringRes(R.string.settings_report_problem), action = SettingsActionConsumer(16))
    }
}
