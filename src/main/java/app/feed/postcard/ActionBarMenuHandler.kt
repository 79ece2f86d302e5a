package app.feed.postcard

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.components.ActionBarComponent
import com.syrino.android.models.utils.MoreMenuResult
import java.io.Serializable

/**
 * Hands what was picked in the action bar's more menu to the card: mode 0 from the menu of a post
 * still processing, mode 1 from the full menu.
 */
class ActionBarMenuHandler(val component: ActionBarComponent, val mode: Int) : MNConsumer<MoreMenuResult>, Serializable {
    override fun acceptThrows(result: MoreMenuResult) {
        component.model.onMoreMenuResult?.accept(result)
    }
}
