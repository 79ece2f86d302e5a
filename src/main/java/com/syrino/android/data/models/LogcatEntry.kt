package com.syrino.android.data.models

/** One line of the app's stored log history. */
data class LogcatEntry(val message: String, val priority: Int)
