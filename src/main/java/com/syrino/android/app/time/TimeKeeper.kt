package com.syrino.android.app.time

import java.text.DateFormat
import java.util.Date
import java.util.Locale

object TimeKeeper {
    /** The date as month, day and year in the device's language, e.g. "March 5, 2026"; empty for none. */
    @JvmStatic
    fun formatMonthDayYear(date: Date?): String =
        date?.let { DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(it) } ?: ""

    /** Whole days from now until the date (negative once past); 0 for none. */
    @JvmStatic
    fun getDaysFromNow(date: Date?): Int =
        date?.let { java.util.concurrent.TimeUnit.MILLISECONDS.toDays(it.time - System.currentTimeMillis()).toInt() } ?: 0
}
