package app.feed.postcard

import com.syrino.android.features.feed.components.ActionBarComponent
import java.io.Serializable

/** The action bar's member actions: mode 1 opens the post's comments. */
class ActionBarFunction(val component: ActionBarComponent, val mode: Int) : () -> Unit, Serializable {
    override fun invoke() {
        when (mode) {
            1 -> component.model.onCommentClick?.invoke()
        }
    }
}
