package app.navigation.actions2

import timber.log.Timber
import java.io.Serializable

/** Runs once a join dialog's about page opened. */
class JoinDialogAction(val mode: Int) : () -> Unit, Serializable {
    override fun invoke() {
        Timber.d("Join dialog %d: about page opened", mode)
    }
}
