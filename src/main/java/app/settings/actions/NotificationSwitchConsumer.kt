package app.settings.actions

import app.navigation.actions.SettingsActionConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import java.io.Serializable

/** A notification setting's switch: its new position becomes the setting's value and is saved; a failed save is told (SettingsActionConsumer 13). */
class NotificationSwitchConsumer(
    val fragment: SettingsNotificationsFragment,
    val data: NotificationSettingsData,
    val mode: Int,
) : MNConsumer<SettingsSwitchModel>, Serializable {
    override fun acceptThrows(model: SettingsSwitchModel) {
        data.value = model.toggled
        NetworkPresenter.updateNotificationSetting(fragment, data.key, data.value, null, SettingsActionConsumer(13))
    }
}
