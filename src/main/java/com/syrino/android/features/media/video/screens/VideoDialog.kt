package com.syrino.android.features.media.video.screens

import android.widget.VideoView
import app.ui.callbacks.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.MBDialog

/**
 * Plays the video at [videoUrl] over the screen. When it can't be played, an error dialog says so
 * and closing that dialog closes this one.
 */
class VideoDialog(val videoUrl: String) : MBDialog() {
    init {
        setContentView(VideoView(context).apply {
            setOnErrorListener { _, _, _ ->
                ActionDispatcher(this@VideoDialog, 15).accept(MNString.fromStringRes(R.string.video_playback_error).get())
                true
            }
            setVideoPath(videoUrl)
            start()
        })
    }
}
