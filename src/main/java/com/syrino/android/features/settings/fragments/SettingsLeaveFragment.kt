package com.syrino.android.features.settings.fragments

import app.navigation.actions.SettingsActionConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User

/**
 * Deactivating the member's account, leaving the network: once left, the member is signed out
 * (SettingsActionConsumer 12 takes the result); a refusal is shown and the screen left (23). The
 * account may be deleted for good instead (5), or the screen left (7).
 */
class SettingsLeaveFragment private constructor() : BaseSettingsFragment<SettingsLeaveFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_item_deactivate)
        addText(resolveString(R.string.settings_leave_network_body, Network.current().name))
        addSimpleButton(true, R.string.settings_action_deactivate) {
            NetworkPresenter.leaveNetwork(this, MNAction { App.signOut(this, SettingsActionConsumer(12)) }, SettingsActionConsumer(23))
        }
        addButton(MNString.fromStringRes(R.string.settings_item_delete_user), action = SettingsActionConsumer(5))
        addButton(MNString.fromStringRes(R.string.action_cancel), action = SettingsActionConsumer(7))
    }

    companion object {
        /** Null for members who can't leave the network. */
        @JvmStatic
        fun create(): SettingsLeaveFragment? = if (User.current().shouldBeAllowedNetworkLeave()) SettingsLeaveFragment() else null
    }
}
