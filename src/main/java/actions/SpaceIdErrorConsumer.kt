/*
 * Handles a completion value for a space id, choosing by mode. Mode 5 takes a ListData of event
 * instances and stores the first item as the space's upcoming event in IndicatorsRepository. Every
 * other mode casts the value to CommandError and logs a failure message that includes spaceId.
 * Modes 3 and 4 log the same text.
 */
package actions

import app.util.StringFormatter
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.firstOrElse
import com.syrino.android.features.indicators.api.IndicatorsRepository
import java.io.Serializable
import timber.log.Timber

class SpaceIdErrorConsumer(
    val spaceId: Long,
    private val mode: Int,
) : MNConsumer<Any>, Serializable {

    override fun acceptThrows(o: Any) {
        when (mode) {
            0 -> {
                val e = o as CommandError
                Timber.e(e, "Failed to leave Green Room: $spaceId")
            }

            1 -> {
                val e = o as CommandError
                Timber.w("Failed to mark notification $spaceId as read: " + e.message)
            }

            2 -> {
                // The cast is kept only as a type check. A value that is not a CommandError throws
                // ClassCastException before anything is logged.
                o as CommandError
                Timber.w(StringFormatter.appendWithSuffix(spaceId, " for fetchTopFeedItems()!", StringBuilder("Failed fetching Space ")))
            }

            3 -> {
                o as CommandError
                Timber.e("Could not update notification setting for space: $spaceId")
            }

            4 -> {
                o as CommandError
                Timber.e("Could not update notification setting for space: $spaceId")
            }

            5 -> {
                // firstOrElse is given a new EventInstanceData as its fallback, and the repository
                // update runs only when the result is non-null.
                val listData = o as ListData
                (listData.items as List<EventInstanceData?>)
                    .firstOrElse(EventInstanceData())
                    ?.let {
                        IndicatorsRepository.updateUpcomingEvent(
                            spaceId,
                            Event(it.event),
                        )
                    }
            }

            else -> {
                o as CommandError
                Timber.w("Failed to fetch upcoming Event for Space $spaceId")
            }
        }
    }
}
