package com.syrino.android.features.settings.fragments

/** Notification settings of each of the member's spaces, all of them ("see more"). */
class SettingsNotificationsListFragment : SettingsNotificationsFragment() {
    override val count: Int = Int.MAX_VALUE

    companion object {
        @JvmStatic
        fun create(): SettingsNotificationsListFragment = SettingsNotificationsListFragment()
    }
}
