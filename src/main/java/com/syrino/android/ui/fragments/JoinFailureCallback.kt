package com.syrino.android.ui.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil

/** Runs when joining failed, chosen by [kind]. */
class JoinFailureCallback(private val button: LegacyButtonModel, private val kind: Int) : MNConsumer<CommandError> {
    override fun acceptThrows(error: CommandError) {
        when (kind) {
            // The join button can be tapped again, and the member is told why.
            1 -> {
                button.markIdle()
                DialogUtil.showError(error)
            }
        }
    }
}
