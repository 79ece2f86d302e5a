package com.syrino.android.features.profile.components

import java.time.DayOfWeek
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters

/** The streak calendar: [weekCount] weeks, Sunday to Saturday, back from the week of [referenceDate]. */
class StreakCalendarModel(val referenceDate: ZonedDateTime, val weekCount: Int) {
    /** The Sunday starting the week of [date], at midnight. */
    fun weekStart(date: ZonedDateTime): ZonedDateTime =
        date.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)).truncatedTo(ChronoUnit.DAYS)

    /** The Saturday ending the week of [date], at midnight. */
    fun weekEnd(date: ZonedDateTime): ZonedDateTime = weekStart(date).plusDays(6)
}
