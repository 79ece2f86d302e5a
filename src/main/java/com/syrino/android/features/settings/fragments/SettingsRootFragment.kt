/*
 * Builds the top settings menu as rows whose taps go to IndexedActionConsumer,
 * SettingsActionConsumer or SettingsActionConsumer2 by number, plus one row that opens
 * AiRootFragment directly. Log out passes the fragment itself to its action. The invite row comes
 * last and is added only when the navigation supplier's flag is true; its click handler is set
 * after creation so that it can pass its own model.
 */
package com.syrino.android.features.settings.fragments

import app.navigation.actions.IndexedActionConsumer
import app.navigation.actions.SettingsActionConsumer
import app.navigation.actions.SettingsActionConsumer2
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.ai.screens.AiRootFragment

/** The settings menu: a row for each settings screen and link. */
class SettingsRootFragment : BaseSettingsFragment<SettingsRootFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_title)
        addButton(MNString.fromStringRes(R.string.settings_item_account), action = IndexedActionConsumer(5))
        addButton(MNString.fromStringRes(R.string.settings_item_notifications), action = IndexedActionConsumer(8))
        addButton(MNString.fromStringRes(R.string.settings_item_appearance), action = IndexedActionConsumer(9))
        addButton(MNString.fromStringRes(R.string.settings_item_chat), action = IndexedActionConsumer(10))
        addButton(MNString.fromStringRes(R.string.settings_item_private_responses), action = IndexedActionConsumer(7))
        addButton(MNString.fromStringRes(R.string.screen_edit_profile), action = IndexedActionConsumer(6))
        addButton(MNString.fromStringRes(R.string.settings_item_purchases), action = IndexedActionConsumer(4))
        // Network info, terms, privacy and report problem below use the same
        // SettingsActionConsumer numbers (18, 10, 11, 16) as SettingsInfoFragment's rows, so both
        // menus trigger the same actions.
        addButton(MNString.fromStringRes(R.string.settings_item_billing_information), action = SettingsActionConsumer(0))
        addButton(MNString.fromStringRes(R.string.settings_item_wallets), action = SettingsActionConsumer(3))
        addButton(MNString.fromStringRes(R.string.settings_item_deactivate), action = SettingsActionConsumer(4))
        addButton(MNString.fromStringRes(R.string.settings_network_info), action = SettingsActionConsumer(18))
        addButton(MNString.fromStringRes(R.string.settings_terms_of_use), action = SettingsActionConsumer(10))
        addButton(MNString.fromStringRes(R.string.settings_privacy_policy), action = SettingsActionConsumer(11))
        addButton(MNString.fromStringRes(R.string.settings_report_problem), action = SettingsActionConsumer(16))
        addButton(MNString.fromStringRes(R.string.settings_item_feedback_info), action = IndexedActionConsumer(11))
        // Log out is the only row here whose action is bound to this screen, through
        // SettingsActionConsumer2 with this.
        addButton(MNString.fromStringRes(R.string.settings_item_log_out), action = SettingsActionConsumer2(this, 7))
        // Unlike the other rows, this one's trailing lambda opens AiRootFragment on tap instead of
        // routing through an action consumer.
        addButton(MNString.fromStringRes(R.string.settings_item_ai_test_jig)) { AiRootFragment().show() }
        // Only members who may invite others to the network get the row.
        if (navigation.NavigationSupplier(13).invoke() as Boolean) addActionButton(R.string.action_invite_a_member) {}.model.let { invite -> invite.onClickHandler = { IndexedActionConsumer(2).accept(invite) } }
    }
}
