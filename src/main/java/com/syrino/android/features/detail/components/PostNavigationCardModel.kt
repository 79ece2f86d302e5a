package com.syrino.android.features.detail.components

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.detail.constants.PostNavigationCardStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The card to the next post: its title and unlock time, or a message after the last post. */
class PostNavigationCardModel : BaseComponentModel<PostNavigationCardModel>() {
    var postTitle: String = ""
    var subtitle: MNString = MNString.EMPTY
        private set
    var message: MNString = MNString.EMPTY
    var style: PostNavigationCardStyle = PostNavigationCardStyle.UNLOCKED

    /** The subtitle tells when the post unlocks; none for an empty date. */
    fun setTimeUnlockedAsSubtitle(date: String) {
        subtitle = if (date.isEmpty()) MNString.EMPTY else MNString.fromStringRes(R.string.post_navigation_unlocks_on, date)
    }
}
