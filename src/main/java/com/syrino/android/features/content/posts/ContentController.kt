package com.syrino.android.features.content.posts

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication

/** Picks content of the network to show. */
object ContentController {
    /** The network's about page; go() opens it. */
    class Selection(private val open: () -> Unit) {
        fun go() = open()
    }

    @JvmStatic
    fun selectNetworkInfo(): Selection =
        Selection { com.syrino.android.app.navigation.FragmentNavigator.showFragment(com.syrino.android.ui.screens.PlaceholderFragment.create(MNString.fromStringRes(R.string.screen_network_about).get())) }
}
