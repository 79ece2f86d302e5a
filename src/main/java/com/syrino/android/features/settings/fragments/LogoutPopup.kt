package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.managers.App
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Asks before signing out; the sign-out runs for the screen that opened it. */
class LogoutPopup(private val owner: SubscriptionHandler) : BaseSettingsFragment<LogoutPopup>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_item_log_out)
        addText(resolveString(R.string.settings_log_out_confirm))
        addSimpleButton(true, R.string.settings_item_log_out) { App.signOut(owner, app.onboarding.callbacks.CallbackConsumer(25)) }
    }

    override fun isPopupNavigation(): Boolean = true
}
