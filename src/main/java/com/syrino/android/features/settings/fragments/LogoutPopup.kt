package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Asks before signing out; the sign-out runs for the screen that opened it. */
class LogoutPopup(private val owner: SubscriptionHandler) : BaseSettingsFragment<LogoutPopup>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_item_log_out)
        addText(resolveString(R.string.settings_log_out_confirm))
        // The sign-out case of the deferred dispatcher (any kind past its last, 27): the button is busy until it ends.
        val logOut = addSimpleButton(true, R.string.settings_item_log_out) {}
        logOut.model.onClickHandler = {
            logOut.model.markBusy()
            app.deferred.ActionDispatcher(owner, logOut.model, 28).run()
        }
    }

    override fun isPopupNavigation(): Boolean = true
}
