package com.syrino.android.features.settings.fragments

import app.navigation.actions.SettingsActionConsumer
import app.navigation.actions.SettingsActionConsumer2
import com.syrino.android.R
import com.syrino.android.app.network.NetworkPresenter

/** The member's notification settings: a switch for each of their spaces, the first few here. */
open class SettingsNotificationsFragment : BaseSettingsFragment<SettingsNotificationsFragment>() {
    /** How many settings show before "see more". */
    open val count: Int = PAGE_SIZE

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_item_notifications)
        NetworkPresenter.getNotificationSettings(this, count, SettingsActionConsumer2(this, 2), SettingsActionConsumer(14))
        // With the device's notifications off for the app, the member is offered its notification settings.
        if (count == PAGE_SIZE && !requireContext().getSystemService(android.app.NotificationManager::class.java)!!.areNotificationsEnabled())
            com.syrino.android.ui.utils.DialogUtil.showPushNotificationsDisabledDialog()
    }

    companion object {
        const val PAGE_SIZE = 5

        @JvmStatic
        fun create(): SettingsNotificationsFragment = SettingsNotificationsFragment()
    }
}
