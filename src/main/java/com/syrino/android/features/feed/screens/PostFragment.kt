package com.syrino.android.features.feed.screens

import com.syrino.android.R
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A post on its own screen; made empty, it is where a new post is written. */
class PostFragment : FullComponentFragment() {
    override fun onSetupComponents() {
        setTitle(R.string.screen_post_detail)
        TitleComponent(TitleModel.createFor(this)).attachToFragment(this)
    }

    companion object {
        @JvmStatic
        fun create(): PostFragment = PostFragment()
    }
}
