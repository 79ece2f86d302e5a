package com.syrino.android.app.analytics

import timber.log.Timber

/** An analytics event of something shared: what was shared, through which channel, from which space. */
class ShareAnalyticsEventModel(
    val event: ShareEvent,
    val objectType: ObjectType,
    val targetObjectType: ObjectType,
    val targetObjectId: String
) {
    var analyticsChannel: String = ""
    var owningSpaceId: Long = 0

    fun logEvent() {
        Timber.i("Analytics %s: %s %s %s via %s in %d", event.eventName, objectType.value, targetObjectType.value,
            targetObjectId, analyticsChannel, owningSpaceId)
    }
}
