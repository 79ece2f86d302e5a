package app.events

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LinkModel
import java.io.Serializable

/**
 * Handles the instance navigation links of an [EventInfoComposite] and the errors of the
 * instance fetches they start. [type] selects which of these it does.
 */
class EventNavigationConsumer(
    @JvmField val composite: EventInfoComposite,
    @JvmField val model: LinkModel,
    @JvmField val type: Int
) : MNConsumer<Any>, Serializable {

    /**
     * Same as the primary constructor with the first two arguments swapped; both build an
     * identical consumer.
     */
    constructor(model: LinkModel, composite: EventInfoComposite, type: Int) : this(composite, model, type)

    /**
     * Type 0 runs a model-state action, 1 and 2 page to the previous or next instance, and 3 or
     * any other value treats obj as a CommandError from a failed fetch.
     */
    override fun acceptThrows(obj: Any) {
        when (type) {
            0 -> {
                model.markBusy()
                composite.buildAction(ModelStateAction(model, 0)).action.run()
            }
            1 -> {
                // Go to the previous instance unless a fetch is already running
                if (!model.isBusy && composite.getEvent().hasPreviousInstance) {
                    // Previous uses alignment 0 and next uses 2.
                    model.setSpinnerAlignmentStyle(0)
                    model.markBusy()
                    // A failed fetch goes to type 3, which toasts the error and clears the busy
                    // mark set just above.
                    composite.getEvent().fetchPreviousInstance(composite, InstanceFetchCallback(model, composite, 0), EventNavigationConsumer(composite, model, 3))
                }
            }
            2 -> {
                // Go to the next instance unless a fetch is already running
                if (!model.isBusy && composite.getEvent().hasNextInstance) {
                    model.setSpinnerAlignmentStyle(2)
                    model.markBusy()
                    composite.getEvent().fetchNextInstance(composite, InstanceFetchCallback(model, composite, 1), EventNavigationConsumer(composite, model, 4))
                }
            }
            3 -> {
                val e = obj as CommandError
                // Falls back to a string resource when the error carries no message.
                ToastUtil.showError(e.message ?: composite.resolveString(2131886706))
                model.markIdle()
            }
            else -> {
                val e = obj as CommandError
                ToastUtil.showError(e.message ?: composite.resolveString(2131886706))
                model.markIdle()
            }
        }
    }
}
