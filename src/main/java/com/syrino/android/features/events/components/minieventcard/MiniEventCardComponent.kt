/*
 * Renders a compact Compose event card: a date tile on the left and, beside it, a date line in the
 * secondary color above a title capped at two lines. The Event overload reads the title, RSVP
 * response, start time and timezone flag from the event. It then calls the value-based overload
 * inside MNTheme with the event's override theme, so every MNTheme color, radius and spacing in
 * the card follows that event. The value-based overload does all the layout from plain parameters
 * and can be called directly under whatever theme is current.
 */
package com.syrino.android.features.events.components.minieventcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.clippableBackground
import com.syrino.android.extensions.formatSmartDateTimeShort
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.components.datetile.DateTileSize
import com.syrino.android.features.events.components.datetile.DateTileComponent
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import java.time.ZonedDateTime

@Composable
fun MiniEventCardComponent(event: Event, modifier: Modifier = Modifier) {
    // The card's fill, text colors, radius and spacing are all read from MNTheme, so wrapping the
    // call here lets the event's overrideTheme decide them.
    MNTheme(themeProvider = { event.overrideTheme }) {
        // Inside run, postTitle, eventStart and the helper calls resolve against this event.
        event.run {
            val eventTitle = postTitle
            val rsvpResponse = getRsvpResponse()

            MiniEventCardComponent(
                eventDate = eventStart,
                rsvpResponse = rsvpResponse,
                showTimezone = shouldShowTimezone(),
                eventTitle = eventTitle,
                modifier = modifier
            )
        }
    }
}

@Composable
fun MiniEventCardComponent(
    eventDate: ZonedDateTime,
    rsvpResponse: RsvpResponse,
    showTimezone: Boolean,
    eventTitle: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes after the clipped background and before the fixed inner padding.
    // Any padding the caller adds therefore sits inside the filled rounded shape, and spacing100
    // is added on top of it.
    Row(
        modifier = Modifier
            .clippableBackground(
                color = MNTheme.colors.fill,
                shape = RoundedCornerShape(MNTheme.radii.small),
            )
            .then(modifier)
            .padding(MNTheme.spaces.spacing100)
            .semantics {
                // A fixed, untranslated description for the whole row. The date text below has its
                // own, and the title has none.
                contentDescription = "Mini Event Card"
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tile gets the raw start time and RSVP response at the default tile size.
        DateTileComponent(
            eventDate = eventDate,
            rsvpResponse = rsvpResponse,
            size = DateTileSize.Default
        )

        Spacer(modifier = Modifier.width(MNTheme.spaces.spacing200))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // LocalContext supplies the Android context the date formatter takes. showTimezone is
            // passed straight through to it.
            TextComponent(
                model = TextModel(
                    text = eventDate.formatSmartDateTimeShort(LocalContext.current, showTimezone),
                    textColor = MNTheme.colors.content.secondary
                ),
                textStyle = MNTheme.typography.labelMedium,
                modifier = Modifier
                    .padding(bottom = MNTheme.spaces.spacing050)
                    .semantics { contentDescription = "Mini Event Date" }
            )
            // toMNString is applied to the title before display, and long titles stop at two lines
            // with an ellipsis.
            TextComponent(
                model = TextModel(
                    text = eventTitle.toMNString(),
                    textColor = MNTheme.colors.content.primary,
                    maxLines = 2,
                    ellipsizeMode = TextOverflow.Ellipsis
                ),
                textStyle = MNTheme.typography.body
            )
        }
    }
}
