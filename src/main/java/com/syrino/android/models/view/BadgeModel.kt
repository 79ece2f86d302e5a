package com.syrino.android.models.view

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.Tag

/** What a badge shows: its text, its size and how it contrasts with what it sits on. */
class BadgeModel(
    val text: MNString,
    val contrastStyle: ContrastStyle,
    val size: BadgeSize
) {
    companion object {
        /** The badge of the space an embedded link points into: the space's name. */
        fun createEmbeddedLinkTag(tag: Tag, contrastStyle: ContrastStyle, size: BadgeSize) =
            BadgeModel(tag.name, contrastStyle, size)

        /** The "Live" badge of a broadcast, in capitals when [isAllCaps]; light to sit on a dark picture. */
        fun createLiveBadge(size: BadgeSize?, isLight: Boolean, isAllCaps: Boolean = false): BadgeModel {
            val text = if (isAllCaps) MNString.fromStringRes(R.string.live_badge_caps) else MNString.fromStringRes(R.string.live_badge)
            return BadgeModel(text, if (isLight) ContrastStyle.LIGHT else ContrastStyle.DEFAULT, size ?: BadgeSize.SMALL)
        }

        /** The badge of a space: its name, small. */
        @JvmStatic
        fun createFromTag(tag: Tag) = BadgeModel(tag.name, ContrastStyle.DARK, BadgeSize.SMALL)

        /** The "Past due" badge of a subscription row in the settings. */
        fun createSettingsPastDueBadge() = BadgeModel(MNString.fromStringRes(R.string.badge_past_due), ContrastStyle.DARK, BadgeSize.SMALL)
    }

    /** What the badge stands for, such as "sort" or "space_filter" in the search bar. */
    var tag: String? = null
}
