package com.syrino.android.app.managers

object AppConfig {
    /** How long a toast stays up. */
    @JvmStatic
    val linkToastTimeoutSeconds: Long = 4
}
