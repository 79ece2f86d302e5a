/*
 * Writes each analytics event's name, action, object type, object id and active space to the info
 * log.
 */
package com.syrino.android.app.analytics

import com.syrino.android.app.analytics.json.body.EventLogBody
import timber.log.Timber

/** Logs the app's analytics events. */
object Analytics {
    @JvmStatic
    fun logEvent(body: EventLogBody) {
        Timber.i("Analytics %s: %s %s %s in space %s", body.name, body.action, body.objectType, body.objectId, body.activeSpaceId)
    }
}
