package com.syrino.android.features.media.video

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.syrino.android.data.models.VideoSource
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.models.VideoStatus

/** Plays videos: hands a video to the device's video player. */
object VideoManager {
    fun launch(activity: Activity, source: VideoSource) {
        activity.startActivity(playIntent(source))
    }

    /** The player's intent; each video handed to it is logged as viewed (MultiActionLambda 19). */
    private fun playIntent(source: VideoSource): Intent {
        app.ui.lambdas.MultiActionLambda(19)(source)
        return Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(source.url), "video/*")
    }

    /** Plays the video for a fragment; [onResult] then hears the title of what was played. */
    @JvmStatic
    fun launchForFragmentResult(fragment: androidx.fragment.app.Fragment, source: VideoSource, onResult: MNConsumer<in String>) {
        launch(fragment.requireActivity(), source)
        MNCallback.safeInvoke(onResult, source.title)
    }

    /** Plays the video; once the player closes, [onResult] hears whether it was watched through (empty when it was left). */
    fun launchForResult(activity: MainActivity, source: VideoSource, onResult: MNConsumer<in MNOptional<VideoStatus>>) {
        activity.startActivityForResult(playIntent(source)) { resultCode, _ ->
            MNCallback.safeInvoke(onResult, if (resultCode == Activity.RESULT_OK) MNOptional.of(VideoStatus(true)) else MNOptional.empty())
        }
    }
}
