package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network

/** Leaving the network: what leaving [network] means. */
class LeaveNetworkFragment(val network: Network) : BaseSettingsFragment<LeaveNetworkFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_item_button_leave_network)
        addText(resolveString(R.string.settings_leave_network_body, network.name))
    }
}
