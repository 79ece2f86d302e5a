package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.data.models.User

/** Deactivating the member's account, leaving the network. */
class SettingsLeaveFragment private constructor() : BaseSettingsFragment<SettingsLeaveFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_item_deactivate)
    }

    companion object {
        /** Null for members who can't leave the network. */
        @JvmStatic
        fun create(): SettingsLeaveFragment? = if (User.current().shouldBeAllowedNetworkLeave()) SettingsLeaveFragment() else null
    }
}
