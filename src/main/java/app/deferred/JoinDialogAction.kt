package app.deferred

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Shows why a join dialog could not open the owning space's about page; the mode names the caller. */
class JoinDialogAction(val mode: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        DialogUtil.showError(error)
    }
}
