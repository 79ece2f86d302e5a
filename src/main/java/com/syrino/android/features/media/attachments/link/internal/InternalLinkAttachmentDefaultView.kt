/*
 * Draws an internal link preview with a thumbnail, title, description, tag badge and remove
 * button, all held in one inflated layout. It implements InternalLinkAttachmentView, so callers
 * fill it through setters rather than by handing it a model. Text limits and thumbnail rounding
 * are fixed once, at construction. The remove button's click handler and its visibility are set
 * through separate calls that do not depend on each other.
 */
package com.syrino.android.features.media.attachments.link.internal

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Tag
import com.syrino.android.databinding.EmbeddedInternalLinkViewLayoutBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel

class InternalLinkAttachmentDefaultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), InternalLinkAttachmentView {
    /**
     * inflate attaches the layout to this ConstraintLayout and returns this view, so bind finds
     * the child views under it.
     */
    private val binding: EmbeddedInternalLinkViewLayoutBinding = EmbeddedInternalLinkViewLayoutBinding.bind(inflate(context,
        R.layout.embedded_internal_link_view_layout, this))

    init {
        binding.apply{
            // Only the top corners are rounded, which suits a thumbnail that sits above the text.
            linkThumbnail.setRounding(CornerRadius.topOnlyRes(R.dimen.attachment_link_thumb_corner_radius));
            // The title is limited to two lines and the description to one, and longer text ends
            // in an ellipsis.
            linkTitle.apply{
                ellipsize = TextUtils.TruncateAt.END;
                maxLines = 2;
            }
            linkDescription.apply{
                ellipsize = TextUtils.TruncateAt.END;
                maxLines = 1;
            }
        }
    }

    override fun setBadge(tag: Tag) {
        // ifDarkLight picks one of two contrast styles for the badge, and the badge size is SMALL.
        binding.linkBadge.setBadgeModel(BadgeModel.createEmbeddedLinkTag(tag,
            ifDarkLight(ContrastStyle.LIGHT, ContrastStyle.DEFAULT),
            BadgeSize.SMALL))
    }

    override fun setDescription(text: String) {
        binding.linkDescription.text = text
    }

    override fun setImage(url: String) {
        binding.linkThumbnail.loadThumbnail(url)
    }

    override fun setOnRemoveListener(onClose: MNAction?) {
        // Each call replaces the previous click listener. A null onClose leaves the button
        // clickable, but a tap does nothing.
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun setTitle(text: String) {
        binding.linkTitle.text = text
    }

    override fun toggleRemoveLink(show: Boolean) {
        // This only changes whether the button is shown. The listener set by setOnRemoveListener
        // stays in place.
        binding.linkRemoveButton.visible(show)
    }
}
