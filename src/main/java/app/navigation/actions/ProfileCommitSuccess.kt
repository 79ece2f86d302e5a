package app.navigation.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonModel

/** Merged lambda; kind 2: the profile change was saved, so the busy button is idle again. */
class ProfileCommitSuccess(private val button: ButtonModel, private val kind: Int) : MNAction {
    override fun runThrows() {
        when (kind) {
            2 -> button.markIdle().markDirty()
        }
    }
}
