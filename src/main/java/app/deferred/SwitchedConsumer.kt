/*
 * Implements a one-argument function whose behaviour is picked by kind. Each branch casts p1 to
 * the type it expects and reads items alongside it, and a wrong type throws ClassCastException.
 * Kinds 0, 1 and 5 return a value derived from p1 and items. Kinds 2 to 4 add rows to a
 * LazyListScope and return Unit. Any other kind treats p1 as an optional Throwable from a failed
 * batch.
 */
package app.deferred

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.features.drawer.components.globalfeature.globalFeatureItems
import com.syrino.android.features.drawer.components.links.linkItems
import p9.PendingRequest
import java.time.ZonedDateTime
import timber.log.Timber
import kotlin.jvm.functions.Function1

/**
 * Handles a single argument against [items], chosen by [kind].
 */
class SwitchedConsumer(
    val items: List<Any?>,
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as Map.Entry<*, *>
                // Answers true only when the entry's key appears in items.
                return items.contains(p1.key)
            }

            // p1 indexes items and that element is cast twice. Day-of-year is not zero-padded, so
            // the 5th day of a year gives "<year>-5" rather than "<year>-005".
            1 -> return (items[p1 as Int] as ZonedDateTime).year.toString() + "-" + (items[p1] as ZonedDateTime).dayOfYear

            2 -> {
                p1 as LazyListScope
                // Kinds 2 and 3 are identical: an 8 dp spacer item comes before the global feature
                // items built from items.
                p1.item {
                    Spacer(Modifier.height(8.dp))
                }
                p1.globalFeatureItems(items)

                return Unit
            }

            3 -> {
                p1 as LazyListScope
                p1.item {
                    Spacer(Modifier.height(8.dp))
                }
                p1.globalFeatureItems(items)

                return Unit
            }

            4 -> {
                p1 as LazyListScope
                // Link rows fill the width with 8 dp padding on both sides.
                p1.linkItems(
                    items,
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, end = 8.dp)
                )
                return Unit
            }

            // An index outside items throws before any cast happens.
            5 -> return (items[p1 as Int] as BottomNavigationTab).tabId
            else -> {
                // A null argument means the batch did not fail, so nothing is done and Unit is
                // returned.
                val throwable = p1 as Throwable?
                if (throwable != null) {
                    Timber.e(throwable, "Batch failed to complete: ${items.joinToString()}, due to $throwable")
                    // Every element of items must be a PendingRequest, and each one has its
                    // callback invoked with false. The cached server timestamp is then reset to 0.
                    items.forEach { (it as PendingRequest).callback(false) }
                    Timber.d("Resetting timestamp()")
                    Realtime.cachedServerTimestamp = 0L
                }
                return Unit
            }
        }
    }
}
