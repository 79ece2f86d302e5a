package com.syrino.android.features.feed.screens

import com.syrino.android.R
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The posts the member saved. */
class SavedPostsFragment : FullComponentFragment() {
    override fun onSetupComponents() {
        setTitle(R.string.screen_saved_posts)
        // A tap on the title scrolls the posts to their top (SwitchConsumer 11).
        TitleComponent(TitleModel.createFor(this).setOnTitleTextClick(app.callbacks2.SwitchConsumer(this, 11))).attachToFragment(this)
    }

    /** The feed's cards as they scroll. */
    val feedComponent = FeedComponent(this)

    companion object {
        @JvmStatic
        fun create(): SavedPostsFragment = SavedPostsFragment()
    }
}
