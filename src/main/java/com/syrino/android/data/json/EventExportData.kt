package com.syrino.android.data.json

import java.time.ZonedDateTime

/** What a calendar needs to add an event: its title, start, where it happens and its page. */
class EventExportData(val title: String, val start: ZonedDateTime, val location: String, val url: String)
