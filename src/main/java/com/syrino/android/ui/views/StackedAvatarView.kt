/*
 * Builds a horizontal row of AvatarView children from a list of URL items. Each setter stores its
 * value and rebuilds the whole row, so the setters may be called in any order.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.data.models.avatar.AvatarUrlItem

/** A row of avatars, each one overlapping the one before it by the spacing. */
class StackedAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    enum class Size(val avatarSize: AvatarSize) { EXTRA_TINY(AvatarSize.SIZE_16) }

    /** How far, in dp, each avatar slides under the one before it. */
    enum class Spacing(val overlapDp: Int) { LOOSE(2) }

    private var avatars: List<AvatarUrlItem> = emptyList()
    private var size = Size.EXTRA_TINY
    private var spacing = Spacing.LOOSE

    init {
        orientation = HORIZONTAL
    }

    fun setAvatars(avatars: List<AvatarUrlItem>) {
        this.avatars = avatars
        refresh()
    }

    fun setSize(size: Size) {
        this.size = size
        refresh()
    }

    fun setSpacing(spacing: Spacing) {
        this.spacing = spacing
        refresh()
    }

    private fun refresh() {
        removeAllViews()
        // The overlap is dp times density, truncated: LOOSE's 2 dp at density 2.625 gives 5 px.
        val overlap = (spacing.overlapDp * resources.displayMetrics.density).toInt()
        avatars.forEachIndexed { index, item ->
            val avatarView = AvatarView(context)
            avatarView.setSize(size.avatarSize)
            avatarView.setAvatarUrl(item.avatarUrl)
            addView(avatarView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                // Only avatars after the first get the negative start margin, so each one overlaps
                // its left neighbour by that width. An empty list leaves the row empty.
                if (index > 0) marginStart = -overlap
            })
        }
    }
}
