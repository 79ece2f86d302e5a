/*
 * Shows one switch seeded from the stored private-responses preference, and a save button that
 * sends the switch's state to NetworkPresenter; the screen model's isLoading flag blocks
 * overlapping saves, and DeferredAction and SettingsActionConsumer2 receive the model to report
 * the outcome.
 */
package com.syrino.android.features.settings.fragments

import app.navigation.actions.SettingsActionConsumer2
import com.syrino.android.R
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.feed.screens.DeferredAction
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.viewmodels.SettingsPrivateResponsesFragmentModel

/**
 * Who may answer the member privately: a switch, saved with the button. A save leaves the screen
 * with a toast (DeferredAction 14); a failed one shows its error (SettingsActionConsumer2 16).
 */
class SettingsPrivateResponsesFragment : BaseSettingsFragment<SettingsPrivateResponsesFragment>() {
    /**
     * The model comes from the navigation supplier's factory, once per fragment instance at
     * construction; the cast throws if the supplier yields anything else.
     */
    val model: SettingsPrivateResponsesFragmentModel = (navigation.NavigationSupplier(28).invoke() as SettingsPrivateResponsesFragmentModel.Factory).create()

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_item_private_responses)
        // The switch starts from the saved preference each time components are set up, not from
        // any unsaved toggle.
        val allow = SettingsSwitchModel().setTitle(R.string.settings_allow_private_responses)
            .setDescription(R.string.settings_allow_private_responses_description).setToggled(NetworkPresenter.getPrivateResponsesPref())
        addBodyComponent(com.syrino.android.features.settings.components.SettingsSwitchComponent(allow))
        addSimpleButton(true, R.string.action_save) {
            // A tap during a save does nothing, so only one update request runs at a time.
            if (model.isLoading.value) return@addSimpleButton
            model.isBusy.value = true
            model.isLoading.value = true
            // allow.toggled is read when the button is tapped, so the value sent is whatever the
            // member last set on the switch.
            NetworkPresenter.updatePrivateResponsesPref(this, allow.toggled, DeferredAction(model, 14), SettingsActionConsumer2(model, 16))
        }
    }
}
