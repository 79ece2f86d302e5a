package com.syrino.android.presenters.utils

/** Parts of the app whose detailed logging can be switched on one at a time. */
enum class LogSubsystem {
    NETWORK,
    REALTIME,
    NAVIGATION
}
