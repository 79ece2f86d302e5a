package com.syrino.android.ui.utils

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/** Dialogs shown from tags and feeds. */
object DialogHelper {
    /** Quick posts can only be made in spaces of [spaceType]. */
    @JvmStatic
    fun showSpaceOnlyQuickPostsDialog(spaceType: String) =
        DialogUtil.showInfo(MNString.fromStringRes(R.string.dialog_space_only_quick_posts, spaceType))
}
