package com.syrino.android.app.time

import java.text.SimpleDateFormat
import java.util.Locale

object DateTimeFormat {
    /** Formats that don't follow the user's locale. */
    enum class Fixed(pattern: String) {
        LOGCAT_ENTRY("MM-dd HH:mm:ss.SSS");

        val format = SimpleDateFormat(pattern, Locale.US)
    }
}
