package app.settings.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import java.io.Serializable

/** A notification setting's switch: its new position becomes the setting's value. */
class NotificationSwitchConsumer(
    val fragment: SettingsNotificationsFragment,
    val data: NotificationSettingsData,
    val mode: Int,
) : MNConsumer<SettingsSwitchModel>, Serializable {
    override fun acceptThrows(model: SettingsSwitchModel) {
        data.value = model.toggled
    }
}
