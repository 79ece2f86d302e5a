package app.events

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.feed.components.events.EventInfoComposite
import java.io.Serializable

/**
 * Opens the external link of an event's pass and runs [action]; [type] selects the behaviour.
 */
class EventLinkConsumer(
    @JvmField val composite: EventInfoComposite,
    @JvmField val action: MNAction,
    @JvmField val type: Int
) : MNConsumer<Any>, Serializable {

    /**
     * Types other than 1 expect obj to be a Boolean and throw otherwise; type 1 ignores obj.
     */
    override fun acceptThrows(obj: Any) {
        when (type) {
            0 -> {
                val handled = obj as Boolean
                // Fall back to the browser when nothing else handled the link
                if (!handled) {
                    AppUtil.launchBrowser(composite.getEvent().eventPass.externalEventLink)
                }
                // Runs whether or not the browser was launched.
                action.run()
            }
            1 -> {
                // Runs the action wrapped by the composite rather than running it directly.
                composite.buildAction(action).action.run()
            }
            else -> {
                val handled = obj as Boolean
                if (!handled) {
                    AppUtil.launchBrowser(composite.getEvent().eventPass.externalEventLink)
                }
                action.run()
            }
        }
    }
}
