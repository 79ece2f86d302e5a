package com.syrino.android.features.live.views.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView
import com.syrino.android.R

/**
 * One speaker's tile: their video, a mask over it when the camera is off, and (in the local
 * preview) a microphone toggle.
 */
class LiveSpeakerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    lateinit var video: DefaultVideoRenderView
        private set

    val videoMask: View = View(context).apply { setBackgroundColor(0xFF000000.toInt()); visibility = View.GONE }

    private val microphoneToggle = CheckBox(context).apply {
        setText(R.string.live_media_setup_microphone)
        isChecked = true
        visibility = View.GONE
    }

    var avatarSize: Int = 0
        private set

    /** In the local preview the member sees their own camera and can switch their microphone. */
    fun setLocalPreviewMode(localPreview: Boolean) {
        microphoneToggle.visibility = if (localPreview) View.VISIBLE else View.GONE
    }

    fun setOnMicrophoneEnabledOrDisabled(handler: (Boolean) -> Unit) {
        microphoneToggle.setOnCheckedChangeListener { _, checked -> handler(checked) }
    }

    /** Shows [video] as this speaker's picture. */
    fun initialize(video: DefaultVideoRenderView, avatarSize: Int) {
        this.video = video
        this.avatarSize = avatarSize
        removeAllViews()
        addView(video, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, avatarSize * 3))
        addView(videoMask, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, avatarSize * 3))
        addView(microphoneToggle, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
