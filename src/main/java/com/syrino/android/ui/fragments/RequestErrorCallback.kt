package com.syrino.android.ui.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil

/** Merged lambda; kind 1: the About screen's access request failed: the button is usable again and the error shows. */
class RequestErrorCallback(
    private val model: LegacyButtonModel,
    private val fragment: BaseAboutFragment,
    private val kind: Int
) : MNConsumer<CommandError> {
    override fun acceptThrows(error: CommandError) {
        when (kind) {
            1 -> {
                model.markIdle().markEnabled().markDirty()
                if (fragment.isAdded) DialogUtil.showError(error)
            }
        }
    }
}
