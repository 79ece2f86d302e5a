package com.syrino.android.features.content.posts.global.fragments

import com.syrino.android.ui.fragments.MBFragment

/** Creating a post from anywhere in the app, in a space picked on the screen. */
class GlobalCreationFragment : MBFragment() {
    val viewModel = GlobalCreationFragmentModel()
}
