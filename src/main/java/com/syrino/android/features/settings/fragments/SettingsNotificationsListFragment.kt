package com.syrino.android.features.settings.fragments

import com.syrino.android.R

/** Notification settings of each of the member's spaces. */
class SettingsNotificationsListFragment : BaseSettingsFragment<SettingsNotificationsListFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_item_notifications)
    }

    companion object {
        @JvmStatic
        fun create(): SettingsNotificationsListFragment = SettingsNotificationsListFragment()
    }
}
