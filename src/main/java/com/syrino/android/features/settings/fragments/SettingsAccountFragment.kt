/*
 * Builds the account settings screen as a list of buttons whose presence depends on the current
 * network and user, both read each time components are set up. SSO networks get change-account and
 * log-out entries instead of the email editor. Payment, two-factor, connected apps, leave network
 * and a restriction notice each appear only when their condition holds, while block list, sync and
 * delete are always added.
 */
package com.syrino.android.features.settings.fragments

import app.navigation.actions.SettingsActionConsumer
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.models.User

class SettingsAccountFragment : BaseSettingsFragment<SettingsAccountFragment>()
{
    public override fun onSetupComponents()
    {
        super.onSetupComponents()

        setTitle(R.string.settings_item_account)

        // On SSO networks the email cannot be edited here; otherwise the field starts at the
        // current address, and the entered value opens a verification popup for that new email
        // rather than being saved directly.
        if (Network.current().isSSO)
        {
            addButton(MNString.fromStringRes(R.string.settings_change_account), onClickHandler = { SsoSettingsPopup().show() })
            addActionButton(R.string.settings_item_log_out) { LogoutPopup(this).show() }
        }
        else
            addEditDropdown(
                R.string.settings_item_email,
                R.string.settings_email_hint,
                User.current().email
            ) { value ->
                    EmailVerificationPopup
                        .forNewEmail(this@SettingsAccountFragment, value)
                        .show()
            }

        if (Network.current().hasBundles())
        {
            addButton(
                MNString.fromStringRes(R.string.settings_item_payment),
                onClickHandler = { FragmentNavigator.open(BundlesFragment()) })
        }

        if (User.current().isMFARequired)
        {
            addButton(MNString.fromStringRes(R.string.settings_item_two_factor), action = SettingsActionConsumer(1))
        }

        // Connected apps shows only when manageZoomUrl has a non-whitespace character; an empty or
        // all-space value hides it.
        if (!Network.current().manageZoomUrl.isBlank())
        {
            addButton(MNString.fromStringRes(R.string.settings_label_connected_apps), action = SettingsActionConsumer(2))
        }

        addButton(MNString.fromStringRes(R.string.block_list_header))
                {
                    FragmentNavigator.open(BlockListFragment())
                }

        if (User.current().shouldBeAllowedNetworkLeave())
        {
            addButton(MNString.fromStringRes(R.string.settings_item_button_leave_network),
                onClickHandler = { FragmentNavigator.open(LeaveNetworkFragment(Network.current())) })
        }

        addButton(MNString.fromStringRes(R.string.settings_item_sync_account), action = app.callbacks2.SwitchConsumer(this, 27))

        addButton(MNString.fromStringRes(R.string.settings_item_delete_user),
            onClickHandler = { openAccountDeletionFlow() })

        // Any one of the three blacklist flags is enough to show the restriction notice, which is
        // placed after every button.
        if (User.current().isBlacklisted || User.current().isGloballyBlacklisted || User.current().isNetworkBlacklisted)
        {
            // The title is resolved at setup time, while the action runs only when the box's
            // button is tapped.
            val actionAndTitle = IntercomUtil.getSupportActionAndTitle(this)
            addTitledCautionBoxWithButton(
                resolveString(R.string.your_network_access_is_restricted),
                resolveString(R.string.to_appeal_a_restriction_or_report_issues),
                actionAndTitle.title.get(this),
                { actionAndTitle.action.invoke() })
                .withTopMarginRes(R.dimen.inset2)
        }

        LegacyAnalytics.sendGAScreen("Settings Account")
    }
}
