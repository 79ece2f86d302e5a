package app.navigation.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.NavigationButtonModel
import java.io.Serializable
import timber.log.Timber

/** Runs once a store screen a settings row opened is up: the row, busy meanwhile, is idle again. */
class BillingInfoCallback(val model: NavigationButtonModel, val mode: Int) : MNAction, Serializable {
    override fun runThrows() {
        Timber.d("Store screen %d shown", mode)
        model.markIdle()
    }
}
