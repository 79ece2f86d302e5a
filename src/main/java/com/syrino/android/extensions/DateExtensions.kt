package com.syrino.android.extensions

import android.content.Context
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/** "Today", "Tomorrow", or the date with the weekday: "Sun, Apr 12" (the year when it isn't this one). */
fun ZonedDateTime.formatSmartDateMedium(context: Context): String {
    val today = LocalDate.now(zone)
    val date = toLocalDate()
    return when (date) {
        today -> context.getString(R.string.event_today)
        today.plusDays(1) -> context.getString(R.string.event_tomorrow)
        else -> format(DateTimeFormatter.ofPattern(if (date.year == today.year) "EEE, MMM d" else "EEE, MMM d, yyyy", Locale.getDefault()))
    }
}

/** The time as "6:00 PM", followed by the time zone ("6:00 PM UTC") when [showTimezone]. */
fun ZonedDateTime.formatStandardTime(context: Context, showTimezone: Boolean): String =
    format(DateTimeFormatter.ofPattern(if (showTimezone) "h:mm a z" else "h:mm a", Locale.getDefault()))

/** The short date and time: "Apr 12, 9:00 AM", or "Today, 9:00 AM"; with the time zone when [showTimezone]. */
fun ZonedDateTime.formatSmartDateTimeShort(context: Context, showTimezone: Boolean): MNString {
    val today = LocalDate.now(zone)
    val date = when (toLocalDate()) {
        today -> context.getString(R.string.event_today)
        today.plusDays(1) -> context.getString(R.string.event_tomorrow)
        else -> format(DateTimeFormatter.ofPattern("MMM d", Locale.getDefault()))
    }
    return MNString.fromString("$date, ${formatStandardTime(context, showTimezone)}")
}
