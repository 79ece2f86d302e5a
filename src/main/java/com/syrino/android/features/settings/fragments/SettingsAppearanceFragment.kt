/*
 * Builds the appearance settings screen: one switch for GIF autoplay, whose initial state comes
 * from the current user, followed by a small spacer.
 */
package com.syrino.android.features.settings.fragments

import app.callbacks2.SwitchConsumer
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

        // Each toggle is applied to User.current() and saved through SwitchConsumer 28.
        addBodyComponent(SettingsSwitchComponent(
            SettingsSwitchModel()
                .setTitle(R.string.gif_auto_play)
                .setToggled(User.current().isGifAutoplayEnabled)
                .setShowDivider(false)
                .apply { setOnClickHandler({
                    // The first argument is the fragment; the second, this, is the
                    // SettingsSwitchModel that the enclosing apply made the receiver.
                    SwitchConsumer(this@SettingsAppearanceFragment, 28).accept(this)
                }) }))

        addSmallSpacer()
    }
}
