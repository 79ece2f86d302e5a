/*
 * Shows the video layout alone, and no data is bound to it. The model is empty and defaulted, so
 * the component can be made with no arguments.
 */
package com.syrino.android.features.media.attachments.video

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A video attached to a post. */
class VideoAttachmentComponent(model: VideoAttachmentModel = VideoAttachmentModel()) : BaseComponent<VideoAttachmentComponent, VideoAttachmentModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_video_attachment
}

/**
 * No fields, so there is nothing per video here.
 */
class VideoAttachmentModel : BaseComponentModel<VideoAttachmentModel>()
