package listeners

import com.syrino.android.features.feed.screens.FeedQueryFragment
import java.io.Serializable

/** A click that runs one of several actions on [target]; [kind] selects which one. */
class ClickListener(val target: Any, val kind: Int) : () -> Unit, Serializable {
    override fun invoke() {
        when (kind) {
            // The feed query sheet's Apply badge: the feed takes the chosen sort and filters, then the sheet closes.
            else -> (target as FeedQueryFragment).apply {
                feedInstance.applyQuery(filter)
                dismiss()
            }
        }
    }
}
