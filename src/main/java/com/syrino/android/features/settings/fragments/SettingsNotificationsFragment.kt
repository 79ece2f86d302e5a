package com.syrino.android.features.settings.fragments

import com.syrino.android.R

/** The member's notification settings. */
class SettingsNotificationsFragment : BaseSettingsFragment<SettingsNotificationsFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_item_notifications)
    }

    companion object {
        @JvmStatic
        fun create(): SettingsNotificationsFragment = SettingsNotificationsFragment()
    }
}
