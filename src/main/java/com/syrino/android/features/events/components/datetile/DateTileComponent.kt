/*
 * Draws a square event date tile, with the short month name above the day of the month. The tile's
 * border color and spoken description come from the member's RSVP answer. The answer is first
 * turned into a pair of description and color, which the modifier chain then applies.
 */
package com.syrino.android.features.events.components.datetile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.clippableBackground
import com.syrino.android.extensions.get
import com.syrino.android.features.events.api.RsvpResponse
import java.time.ZonedDateTime
import java.time.format.TextStyle
import java.util.Locale

/** Sizes of the date tile. */
enum class DateTileSize(val side: Dp) {
    /**
     * The side is used for both width and height.
     */
    Default(48.dp)
}

/**
 * The event's month and day in a tile. The member's answer shows on it: a green border when going,
 * an orange one for maybe, none otherwise; and it is told as the tile's description.
 */
@Composable
fun DateTileComponent(eventDate: ZonedDateTime, rsvpResponse: RsvpResponse, size: DateTileSize, modifier: Modifier = Modifier) {
    // One shape serves both the background clip and the border, so their corners match.
    val shape = RoundedCornerShape(MNTheme.radii.medium)
    // NO and NONE both get a transparent border, so only the description tells them apart. A
    // declined invitation is described, while an unanswered one has an empty description.
    val answer = when (rsvpResponse) {
        RsvpResponse.YES -> MNString.fromStringRes(R.string.event_rsvp_going).get() to Color(0xFF34C759)
        RsvpResponse.MAYBE -> MNString.fromStringRes(R.string.event_rsvp_maybe).get() to Color(0xFFFF9500)
        RsvpResponse.NO -> MNString.fromStringRes(R.string.event_rsvp_not_going).get() to Color.Transparent
        RsvpResponse.NONE -> "" to Color.Transparent
    }
    Column(
        modifier = modifier
            .size(size.side)
            .clippableBackground(MNTheme.colors.white, shape)
            .border(BorderStroke(2.dp, answer.second), shape)
            .semantics { contentDescription = answer.first },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The month name uses the device's default locale and is uppercased. For 15 March in an
        // English locale, the tile reads MAR above 15.
        Text(eventDate.month.getDisplayName(TextStyle.SHORT, Locale.getDefault()).uppercase(), style = MNTheme.typography.labelSmall, color = MNTheme.colors.content.secondary)
        Text(eventDate.dayOfMonth.toString(), style = MNTheme.typography.heading4, color = MNTheme.colors.content.primary)
    }
}
