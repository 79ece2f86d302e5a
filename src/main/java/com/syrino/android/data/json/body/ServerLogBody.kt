package com.syrino.android.data.json.body

/** A log line sent to the server under its label. */
data class ServerLogBody(val label: String, val message: String)
