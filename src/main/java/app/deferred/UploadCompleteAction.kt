package app.deferred

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import java.io.Serializable

/** A pending upload is done: the attachment's [model] stops showing it busy and draws again. */
class UploadCompleteAction(private val model: BaseComponentModel<*>) : MNAction, Serializable {
    override fun runThrows() {
        model.markIdle().markDirty()
    }
}
