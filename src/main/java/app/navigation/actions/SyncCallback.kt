package app.navigation.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.NavigationButtonModel
import java.io.Serializable

/** The account sync ended; [kind] 0: the busy button is idle again. */
class SyncCallback(val model: NavigationButtonModel, val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            else -> model.markIdle()
        }
    }
}
