/*
 * Shows the chat settings screen with a single switch for allowing private messages from new
 * people, and closes itself on resume when either private chat feature flag is off. A subscription
 * to TogglePrivateChatHandler events keeps the current user's isPrivateChatEnabled in step with
 * toggles received after setup.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel

class SettingsChatFragment : BaseSettingsFragment<SettingsChatFragment>()
{
    override fun onResume()
    {
        super.onResume()

        // Checked on every resume, not only at creation, so the screen is left if either flag is
        // off by the time it returns to the foreground.
        if (!Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT)
                || !Network.current().isFeatureFlagEnabled(FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL))
        {
            FragmentNavigator.handleBackPressed()
        }
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        // A null toggle is skipped, leaving the user's setting as it was.
        TogglePrivateChatHandler().subscribeToEvent(this) { it ->
            it.toggle?.apply{
                User.current().let { user ->
                    user.isPrivateChatEnabled = this
                }
            }
        }

        setTitle(R.string.settings_item_chat)

        addBodyComponent(SettingsSwitchComponent(
            SettingsSwitchModel()
                .setTitle(R.string.settings_preference_allow_messages_from_new_people)
                .setDescription(R.string.settings_allow_private_messages_from_new_people_vice_versa)
                .setToggled(User.current().isPrivateChatEnabled)
                .setShowDivider(false)
                .setOnClickHandler({
                    // Passes the negation of the value the handler receives.
                    PreferenceCollector.toggleAllowPrivateMessagesReceiverPref(!it)
            })))

        LegacyAnalytics.sendGAScreen("Chat")
    }
}
