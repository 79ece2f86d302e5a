/*
 * Draws a compact internal link preview in which the thumbnail, title, description, tag badge and
 * remove button come from one inflated layout. Callers fill it through the
 * InternalLinkAttachmentView setters. Compared with the default view, its thumbnail is rounded
 * only on the left, its badge is TINY, and it sets no line limit or ellipsis on the title or
 * description in code.
 */
package com.syrino.android.features.media.attachments.link.internal

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Tag
import com.syrino.android.databinding.EmbeddedInternalLinkSmallViewLayoutBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel

class InternalLinkAttachmentSmallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), InternalLinkAttachmentView {
    /**
     * Inflating with this as the parent attaches the layout, and bind then finds the child views
     * under this view.
     */
    private val binding: EmbeddedInternalLinkSmallViewLayoutBinding = EmbeddedInternalLinkSmallViewLayoutBinding.bind(inflate(context,
        R.layout.embedded_internal_link_small_view_layout, this))

    init {
        binding.apply{
            // Only the left corners are rounded, which fits a thumbnail placed beside the text.
            linkThumbnail.setRounding(CornerRadius.leftOnlyRes(R.dimen.attachment_link_thumb_corner_radius));
        }
    }

    override fun setBadge(tag: Tag) {
        // ifDarkLight chooses between LIGHT and DEFAULT contrast. The badge is TINY here, where
        // the default view uses SMALL.
        binding.linkBadge.setBadgeModel(
            BadgeModel.createEmbeddedLinkTag(tag,
                ifDarkLight(ContrastStyle.LIGHT, ContrastStyle.DEFAULT),
                BadgeSize.TINY)
        )
    }

    override fun setDescription(text: String) {
        binding.linkDescription.text = text
    }

    override fun setImage(url: String) {
        binding.linkThumbnail.loadThumbnail(url)
    }

    override fun setOnRemoveListener(onClose: MNAction?) {
        // Each call replaces the earlier listener. If onClose is null, a tap on the button does
        // nothing.
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun setTitle(text: String) {
        binding.linkTitle.text = text
    }

    override fun toggleRemoveLink(show: Boolean) {
        binding.linkRemoveButton.visible(show)
    }
}
