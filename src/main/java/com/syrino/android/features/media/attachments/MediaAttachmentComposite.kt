package com.syrino.android.features.media.attachments

import android.view.View
import android.widget.ImageView
import com.syrino.android.R
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A post's image or video at its aspect ratio (a video with the play icon over its thumbnail); images
 * are not fetched here, the placeholder shows.
 */
class MediaAttachmentComposite(model: MediaAttachmentModel) : BaseComponent<MediaAttachmentComposite, MediaAttachmentModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_image

    override fun onInitializeLayout(view: View) = attachViewLongClickListener(view)

    override fun onPopulateView() {
        val image = rootView.requireViewById<ImageView>(R.id.image)
        val (url, ratio) = when (val attachment = model.attachment) {
            is ImageAttachment -> attachment.url to attachment.aspectRatio
            is VideoAttachment -> attachment.url to attachment.thumbnail.aspectRatio
            else -> "" to 0f
        }
        image.contentDescription = url
        val width = viewContext.resources.displayMetrics.widthPixels
        if (ratio > 0f) image.layoutParams = image.layoutParams.apply { height = (width / ratio).toInt() }
        val icon = rootView.requireViewById<ImageView>(R.id.icon)
        icon.visibility = if (model.attachment is VideoAttachment) View.VISIBLE else View.GONE
        icon.setImageResource(R.drawable.ic_video_play)
    }
}
