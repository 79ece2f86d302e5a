package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/**
 * The network's single sign-on page; it closes once the sign-in answers (ActionSwitch 15). The network's sign-in
 * service can't run here: a moment after the page opens it answers that it isn't available, which is shown.
 */
class ExternalSSOAuthDialog : FullComponentFragment() {
    override fun isPopupNavigation(): Boolean = true

    override fun onSetupComponents() {
        val network = Network.intermediate(true).name
        addBodyComponent(TextComponent(TextModel().apply { text = MNString.fromStringRes(R.string.sso_sign_in_opening, network) }))
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
            if (!isAdded) return@postDelayed
            app.dispatch3.ActionSwitch(this, 15).run()
            DialogUtil.showError(MNString.fromStringRes(R.string.sso_sign_in_unavailable, network))
        }, 1000)
    }

    companion object {
        @JvmStatic
        fun onAuthActionComplete(dialog: ExternalSSOAuthDialog) = dialog.dismiss()
    }
}
