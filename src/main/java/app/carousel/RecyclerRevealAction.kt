package app.carousel

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.recycler.RecyclerComponent

/** Merged lambda; kind 2: the carousel's recycler, filled while hidden, shows. */
class RecyclerRevealAction(private val recycler: RecyclerComponent, private val kind: Int) : MNAction {
    override fun runThrows() {
        when (kind) {
            2 -> recycler.model.show()
        }
    }
}
