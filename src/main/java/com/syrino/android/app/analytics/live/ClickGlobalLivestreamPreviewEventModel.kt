package com.syrino.android.app.analytics.live

import com.syrino.android.app.analytics.ClickEvent
import timber.log.Timber

/** An analytics event of a tap on a live broadcast's preview, in the global live gallery. */
class ClickGlobalLivestreamPreviewEventModel(val liveSpaceId: Long, val event: ClickEvent) {
    fun logEvent() {
        Timber.i("Analytics click %s: live space %d", event.eventName, liveSpaceId)
    }
}
