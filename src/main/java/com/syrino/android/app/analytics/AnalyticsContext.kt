package com.syrino.android.app.analytics

/** Where an action happened, for the app's analytics. */
class AnalyticsContext {
    var screenName: String = ""
        private set

    fun setScreenName(name: String) = apply { screenName = name }
}
