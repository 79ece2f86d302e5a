/*
 * Runs one menu choice for a post card. The choice is the integer code given at construction,
 * matched against the companion constants. Codes 0, 1 and 7 work with any PostCard. Every other
 * code casts the card to EventCard, so it throws ClassCastException for any other card type. Event
 * work either opens a popup, shows a toast or dialog, or builds a WebUiNavigator command and
 * passes it to WebUiLauncher.
 */
package actions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragment
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.webui.WebUiLauncher
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.SmallDialogBuilder

import java.io.Serializable

import timber.log.Timber

/**
 * Both fields are fixed at construction, so an instance always performs the same choice. Because
 * the class is Serializable, an instance can be serialized only if the card it holds is
 * serializable too.
 */
class EventMenuAction(private val card: PostCard, private val action: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (action) {
            // Only shows a toast naming the post type; no update is requested here.
            UPDATE_FOR_THIS_INDEX_ONLY -> ToastUtil.showNeutral(MNString.fromStringRes(R.string.event_instance_settings_only, card.postTypeFriendly))

            UPDATE_FOR_ALL_FUTURE_INDICES -> {
                // No update for future instances is made; the user sees a dialog titled as coming
                // soon with a single OK gutter action.
                val builder = SmallDialogBuilder()
                builder.withTitle(R.string.coming_soon)
                builder.withSubtitle(MNString.fromStringRes(R.string.event_instance_update_all, card.postTypeFriendly))
                val possitiveAction = ActionWithTitle(R.string.ok)
                builder.withGutter(possitiveAction)
                builder.show()
            }

            EVENT_DELETE -> {
                Timber.d("Delete All Events Selected")
                EventDeletePopup.create(card as EventCard).show()
            }

            MESSAGE_SINGLE_EVENT -> {
                val eventCard = card as EventCard
                Timber.d("[EVENT] Send Message (SINGLE) Selected (${eventCard.event.instanceIndex})")
                EventMessageAllPopup.create(eventCard, true).show()
            }
            MESSAGE_ALL_EVENTS -> {
                Timber.d("[EVENT] Send Message (ALL INSTANCES) Selected")
                EventMessageAllPopup.create(card as EventCard).show()
            }
            SETTINGS_SINGLE_EVENT -> {
                val eventCard = card as EventCard
                Timber.d("[EVENT] Settings (SINGLE) Selected (${eventCard.event.instanceIndex})")
                val navigator = WebUiNavigator.inNetwork()
                // Recurring events open the settings of this one instance. Otherwise the
                // whole-event settings open, the same page SETTINGS_ALL_EVENTS uses.
                val command = if (eventCard.event.isRecurring) {
                    navigator.eventInstanceSettings(eventCard.event)
                } else {
                    navigator.eventSettings(eventCard.event)
                }
                WebUiLauncher.show(command)
            }
            SETTINGS_ALL_EVENTS -> {
                Timber.d("[EVENT] Settings (ALL INSTANCES) Selected")
                val navigator = WebUiNavigator.inNetwork()
                val command = navigator.eventSettings((card as EventCard).event)
                WebUiLauncher.show(command)
            }
            MOVE_POST -> MovePostFragment.createForPost(card).show()

            EDIT_SINGLE_EVENT -> {
                // Used as a statement, the cast throws for any other PostCard. Otherwise it
                // smart-casts the stable private card property to EventCard for the following
                // lines.
                card as EventCard
                val navigator = WebUiNavigator.inNetwork()
                val command = navigator.editEventInstance(card)
                WebUiLauncher.show(command)
            }

            else -> {
                // Reached for EDIT_EVENT and for any code not listed above, so an unknown code
                // opens the whole-event editor instead of doing nothing.
                card as EventCard
                val navigator = WebUiNavigator.inNetwork()
                val command = navigator.editEvent(card)
                WebUiLauncher.show(command)
            }
        }
    }

    /**
     * The codes are plain Int values, so a caller can pass any number. Values outside 0..9 fall to
     * the else branch.
     */
    companion object {
        const val UPDATE_FOR_THIS_INDEX_ONLY = 0
        const val UPDATE_FOR_ALL_FUTURE_INDICES = 1
        const val EVENT_DELETE = 2
        const val MESSAGE_SINGLE_EVENT = 3
        const val MESSAGE_ALL_EVENTS = 4
        const val SETTINGS_SINGLE_EVENT = 5
        const val SETTINGS_ALL_EVENTS = 6
        const val MOVE_POST = 7
        const val EDIT_SINGLE_EVENT = 8
        const val EDIT_EVENT = 9
    }
}
