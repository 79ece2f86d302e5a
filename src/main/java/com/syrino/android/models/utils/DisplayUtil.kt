package com.syrino.android.models.utils

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.data.models.Tag

/** What tapping the parts of a post shows. */
object DisplayUtil {
    /** A space's badge opens the space. */
    @JvmStatic
    fun onTagClick(tag: Tag) = NavigateToSpace(tag.id).execute()
}
