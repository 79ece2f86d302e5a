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
        // A link inside the network shows as its link card in the image's place.
        val link = model.attachment as? com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachment
        image.visibility = if (link == null) View.VISIBLE else View.GONE
        if (link != null) return showInternalLink(link)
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
        // A tap on a video plays it over the screen.
        (model.attachment as? VideoAttachment)?.let { video -> image.setOnClickListener { com.syrino.android.features.media.video.screens.VideoDialog(video.url).show() } }
    }

    /** Adds the card of [link] once; a tap on it opens the link, as the card's router does. */
    private fun showInternalLink(link: com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachment) {
        val root = rootView as android.view.ViewGroup
        if (root.childCount > 2) return
        lateinit var card: com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentDefaultComponent
        val model = com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentModel(
            link.title, com.syrino.android.app.models.spaces.api.Network.current().name, "", null,
            { app.actions2.ActionRouter(card, 23).run() }).apply { internalLinkAttachment = link }
        card = com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentDefaultComponent(model)
        root.addView(card.createView(android.view.LayoutInflater.from(viewContext), root))
    }
}
