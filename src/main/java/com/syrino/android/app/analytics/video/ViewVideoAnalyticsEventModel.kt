package com.syrino.android.app.analytics.video

import com.syrino.android.data.models.VideoSource
import timber.log.Timber

/** The analytics event of a video being viewed. */
class ViewVideoAnalyticsEventModel(val source: VideoSource) {
    fun logEvent() {
        Timber.i("Analytics view_video: %s", source.url)
    }
}
