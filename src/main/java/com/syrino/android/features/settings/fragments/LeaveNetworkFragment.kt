package com.syrino.android.features.settings.fragments

import app.navigation.actions.SettingsActionConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter

/**
 * Leaving the network: what leaving [network] means, and its button. Once left, the member is signed
 * out (SettingsActionConsumer 12 takes the result); a refusal is shown and the screen left (23).
 */
class LeaveNetworkFragment(val network: Network) : BaseSettingsFragment<LeaveNetworkFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_item_button_leave_network)
        addText(resolveString(R.string.settings_leave_network_body, network.name))
        addSimpleButton(true, R.string.settings_item_button_leave_network) {
            NetworkPresenter.leaveNetwork(this, MNAction { App.signOut(this, SettingsActionConsumer(12)) }, SettingsActionConsumer(23))
        }
    }
}
