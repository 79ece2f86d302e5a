package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel

class SettingsAppearanceFragment : BaseSettingsFragment<SettingsAppearanceFragment>()
{
    init
    {
        // Check box components that are built but never attached
        CheckBoxComponent(CheckBoxModel())
        CheckBoxComponent(CheckBoxModel())
        CheckBoxComponent(CheckBoxModel())
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        setTitle(R.string.settings_item_appearance)

        // Each toggle writes straight to User.current(). No save step follows.
        addBodyComponent(SettingsSwitchComponent(
            SettingsSwitchModel()
                .setTitle(R.string.gif_auto_play)
                .setToggled(User.current().isGifAutoplayEnabled)
                .setShowDivider(false)
                .setOnClickHandler({
                    User.current().isGifAutoplayEnabled = it
                })))

        addSmallSpacer()
    }
}
