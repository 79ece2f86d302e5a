package com.syrino.android.extensions

import android.content.Intent

/** Marks intents that come from the app's own notifications and links. */
object IntentUtil {
    private const val MN_SOURCE_EXTRA = "mn_source"

    @JvmStatic
    fun isFromMNSource(intent: Intent): Boolean = intent.getBooleanExtra(MN_SOURCE_EXTRA, false)

    @JvmStatic
    fun addMNSourceExtra(intent: Intent) {
        intent.putExtra(MN_SOURCE_EXTRA, true)
    }

    @JvmStatic
    fun removeMNSourceExtra(intent: Intent) = intent.removeExtra(MN_SOURCE_EXTRA)
}
