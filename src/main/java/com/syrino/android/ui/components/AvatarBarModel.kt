package com.syrino.android.ui.components

import androidx.annotation.ColorRes
import com.syrino.android.R
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A row of member avatars from a data source, with a "See more" that loads the next page. */
class AvatarBarModel : BaseComponentModel<AvatarBarModel>() {
    var showFullName: Boolean = true
    var showSeeMore: Boolean = false
    var avatarIndicatorMode: Avatar.UpdateTrackingMode = Avatar.UpdateTrackingMode.NONE
    @ColorRes var backgroundColorRes: Int = R.color.white
    var dataSource: MemberPresence? = null
        private set
    var onAvatarClick: ((Long) -> Unit)? = null
        private set
    var onSeeMoreClick: (() -> Unit)? = null
        private set

    fun setDataSource(source: MemberPresence) = apply { dataSource = source }

    fun setOnAvatarClickListener(listener: (Long) -> Unit) = apply { onAvatarClick = listener }

    fun setOnSeeMoreClickListener(listener: () -> Unit) = apply { onSeeMoreClick = listener }

    /** Arrows at the sides scroll the row. */
    var showSideScrollArrows: Boolean = false

    /** Gets the tapped member's id and their place in the row. */
    var onAvatarClickListener: ((Long, Int) -> Unit)? = null
        set(value) {
            field = value
            onAvatarClick = value?.let { listener -> { id: Long -> listener(id, dataSource?.avatars?.indexOfFirst { it.personId == id } ?: -1) } }
        }
}
