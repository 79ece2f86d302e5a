package com.syrino.android.features.media.video.screens

import android.widget.VideoView
import app.ui.callbacks.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.MBDialog

/**
 * Plays the video at [videoUrl] over the screen. When it can't be played, an error dialog says so
 * and closing that dialog closes this one. Its buttons close it and download the video.
 */
class VideoDialog(val videoUrl: String) : MBDialog() {
    init {
        setContentView(android.widget.LinearLayout(context).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            addView(android.widget.Button(context).apply { setText(R.string.action_close); setOnClickListener(ui.click.ClickActionListener(this@VideoDialog, 5)) })
            val asset = com.syrino.android.features.media.AssetHandler.AssetData(android.net.Uri.parse(videoUrl).lastPathSegment.orEmpty(), videoUrl)
            addView(android.widget.Button(context).apply { setText(R.string.video_download); setOnClickListener(ui.click.ClickActionListener(asset, 6)) })
            addView(VideoView(context).apply {
                setOnErrorListener { _, _, _ ->
                    ActionDispatcher(this@VideoDialog, 15).accept(MNString.fromStringRes(R.string.video_playback_error).get())
                    true
                }
                setVideoPath(videoUrl)
                start()
            })
        })
    }
}
