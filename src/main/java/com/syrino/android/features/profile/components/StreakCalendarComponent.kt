/*
 * Lays out the streak calendar as a header row of narrow weekday names in the device locale, then
 * one row of day-of-month numbers per week, oldest week first, all counted from the model's Sunday
 * week start.
 */
package com.syrino.android.features.profile.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import java.time.format.TextStyle
import java.util.Locale

/** The streak calendar's weeks, oldest first, each a row of its days of the month. */
@Composable
fun StreakCalendar(model: StreakCalendarModel) {
    // Every row is counted back from this Sunday; for example, weekCount 3 gives rows starting 2,
    // 1 and 0 weeks before it.
    val lastWeekStart = model.weekStart(model.referenceDate)
    Column {
        Row {
            (0L..6L).forEach { Text(lastWeekStart.plusDays(it).dayOfWeek.getDisplayName(TextStyle.NARROW, Locale.getDefault()) + " ") }
        }
        (model.weekCount - 1 downTo 0).forEach { week ->
            val start = lastWeekStart.minusWeeks(week.toLong())
            Row { (0L..6L).forEach { Text("${start.plusDays(it).dayOfMonth} ") } }
        }
    }
}
