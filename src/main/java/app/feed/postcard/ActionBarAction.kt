package app.feed.postcard

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.components.ActionBarComponent
import java.io.Serializable

/** Runs after the member joined the post's space from the action bar: mode 0 goes on to add the reaction. */
class ActionBarAction(val component: ActionBarComponent, val mode: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (mode) {
            0 -> component.model.onAddReactionClick()
        }
    }
}
