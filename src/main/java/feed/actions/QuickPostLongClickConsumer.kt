/*
 * Forwards a long click to the quick-post composite's onCardLongClicked. The kind only decides
 * whether the clicked value must be a container model (kind 0) or a text model (any other kind).
 */
package feed.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.components.quickpost.QuickPostComposite
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.text.TextModel

import java.io.Serializable

class QuickPostLongClickConsumer(val composite: QuickPostComposite, val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(t: Any?) {
            when (kind) {
                0 -> { val that = t as ContainerModel; composite.onCardLongClicked() }
                else -> { val that = t as TextModel; composite.onCardLongClicked() }
            }
    }
}
