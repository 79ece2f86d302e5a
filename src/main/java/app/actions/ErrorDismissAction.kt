package app.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import java.io.Serializable
import timber.log.Timber

/** Runs when an error about a screen's content is dismissed: the screen that could not load is left. */
class ErrorDismissAction(val id: Int) : MNAction, Serializable {
    override fun runThrows() {
        Timber.d("Error %d dismissed", id)
        FragmentNavigator.handleBackPressed()
    }
}
