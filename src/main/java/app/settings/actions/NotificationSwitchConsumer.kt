package app.settings.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import java.io.Serializable

/**
 * A space's notification switch: its new position becomes the setting's value and is saved; once saved the space and the
 * member keep it (SpaceNotificationAction), a failed save is logged (SpaceIdErrorConsumer 3 here, 4 on the full list).
 */
class NotificationSwitchConsumer(
    val fragment: SettingsNotificationsFragment,
    val data: NotificationSettingsData,
    val mode: Int,
) : MNConsumer<SettingsSwitchModel>, Serializable {
    override fun acceptThrows(model: SettingsSwitchModel) {
        data.value = model.toggled
        val spaceId = data.key.toLong()
        NetworkPresenter.updateNotificationSetting(fragment, data.key, data.value, actions.SpaceNotificationAction(spaceId, data.value),
            actions.SpaceIdErrorConsumer(spaceId, if (fragment is com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment) 4 else 3))
    }
}
