package com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/** LinkedIn's sign-in page in a dialog (the sign-in service can't run here); a failure closes it and goes to [onError]. */
class ExternalLinkedInDialog(private val onError: MNConsumer<CommandError>) {
    var isShowing: Boolean = true
        private set

    fun dismiss() {
        isShowing = false
    }

    companion object {
        @JvmStatic
        fun handleError(dialog: ExternalLinkedInDialog, error: CommandError) {
            dialog.dismiss()
            dialog.onError.accept(error)
        }
    }
}
