/*
 * Serializable confirm action: the button turns busy, the server is asked to hide the fragment's
 * space, and either outcome returns the button to idle, with success then leaving the screen and
 * failure showing the error.
 */
package app.navigation.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/** The space-management confirm dialog's confirm: hides the space, then leaves the screen. */
class SpaceManagementDialogAction(
    val model: LegacyButtonModel,
    val fragment: SpaceManagementFragment,
    val mode: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        // Busy before the request so the button shows work until one of the two callbacks marks it
        // idle.
        model.markBusy()
        NetworkPresenter.hideSpace(null, fragment.space.id, MNAction {
            model.markIdle()
            FragmentNavigator.handleBackPressed()
        }, MNConsumer {
            model.markIdle()
            DialogUtil.showError(it)
        })
    }
}
