package app.settings.actions

import app.navigation.actions.SettingsActionConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import java.io.Serializable

/**
 * A notification setting's switch: its new position becomes the setting's value and is saved. A space's setting, once saved,
 * the space and the member keep (SpaceNotificationAction), a failed save is logged (SpaceIdErrorConsumer 3 here, 4 on the
 * full list); a member-wide one's failed save is logged and the member's unsaved changes dropped (SettingsActionConsumer 13).
 */
class NotificationSwitchConsumer(
    val fragment: SettingsNotificationsFragment,
    val data: NotificationSettingsData,
    val mode: Int,
) : MNConsumer<SettingsSwitchModel>, Serializable {
    override fun acceptThrows(model: SettingsSwitchModel) {
        data.value = model.toggled
        // A member-wide setting (its key no space id) has no space to keep it.
        val spaceId = data.key.toLongOrNull()
        if (spaceId == null) NetworkPresenter.updateNotificationSetting(fragment, data.key, data.value, null, SettingsActionConsumer(13))
        else NetworkPresenter.updateNotificationSetting(fragment, data.key, data.value, actions.SpaceNotificationAction(spaceId, data.value),
            actions.SpaceIdErrorConsumer(spaceId, if (fragment is com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment) 4 else 3))
    }
}
