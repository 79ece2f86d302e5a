package app.events

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Event
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.ui.components.LinkModel
import java.io.Serializable

/** Shows the instance fetched for the previous (0) or next (1) link, then ends the link's busy state. */
class InstanceFetchCallback(
    @JvmField val model: LinkModel,
    @JvmField val composite: EventInfoComposite,
    @JvmField val direction: Int
) : MNConsumer<Event>, Serializable {
    override fun acceptThrows(instance: Event) {
        composite.showEvent(instance)
        model.markIdle()
    }
}
