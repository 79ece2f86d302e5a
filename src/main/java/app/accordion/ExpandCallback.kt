package app.accordion

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.AccordionHostComponent
import java.io.Serializable

/** An accordion finished opening; [kind] 0: its host holds it open. */
class ExpandCallback(private val host: AccordionHostComponent, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            0 -> host.isExpanded = true
        }
    }
}
