package com.syrino.android.features.feed.screens

import com.syrino.android.R
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The posts the member saved. */
class SavedPostsFragment : FullComponentFragment() {
    override fun onSetupComponents() {
        setTitle(R.string.screen_saved_posts)
        TitleComponent(TitleModel.createFor(this)).attachToFragment(this)
    }

    /** The feed's cards as they scroll. */
    val feedComponent = FeedComponent(this)

    companion object {
        @JvmStatic
        fun create(): SavedPostsFragment = SavedPostsFragment()
    }
}
