/*
 * Preview entries, each drawing one date tile for every RSVP answer, side by side on a fixed date.
 */
package com.syrino.android.features.events.components.datetile

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import com.syrino.android.features.events.api.RsvpResponse
import java.time.ZoneId
import java.time.ZonedDateTime

/** The date tile's previews: one tile a member answer, on the same date. */
object `ComposableSingletons$DateTitleComponentKt` {
    val `lambda-1`: @Composable () -> Unit = { DateTilePreviewContent() }
    val `lambda-2`: @Composable () -> Unit = { DateTilePreviewContent() }
}

@Composable
private fun DateTilePreviewContent() {
    // A fixed date in UTC keeps every tile, in every preview, showing the same month and day.
    val date = ZonedDateTime.of(2024, 3, 15, 18, 0, 0, 0, ZoneId.of("UTC"))
    Row { RsvpResponse.entries.forEach { DateTileComponent(date, it, DateTileSize.Default) } }
}
