package com.syrino.android.features.media.video

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.syrino.android.data.models.VideoSource

/** Plays videos: hands a video to the device's video player. */
object VideoManager {
    fun launch(activity: Activity, source: VideoSource) {
        activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(source.url), "video/*"))
    }

    /** Plays the video for a fragment; [onResult] then hears the title of what was played. */
    @JvmStatic
    fun launchForFragmentResult(fragment: androidx.fragment.app.Fragment, source: VideoSource, onResult: com.syrino.android.app.callbacks.MNConsumer<in String>) {
        launch(fragment.requireActivity(), source)
        com.syrino.android.app.callbacks.MNCallback.safeInvoke(onResult, source.title)
    }
}
