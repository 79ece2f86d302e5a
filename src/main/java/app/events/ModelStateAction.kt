package app.events

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.LinkModel
import java.io.Serializable

/**
 * Ends the busy state of a link once its work is done: 0 after the event link opened the pass,
 * 1 and 2 after the RSVP list paged to the next or previous instance.
 */
class ModelStateAction(@JvmField val model: LinkModel, @JvmField val mode: Int) : MNAction, Serializable {
    override fun runThrows() {
        model.markIdle()
        model.markDirty()
    }
}
