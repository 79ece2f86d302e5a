package com.syrino.android.app.navigation.builders

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.spaces.SolmeBexImpl
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.screens.PlaceholderFragment
import com.syrino.android.ui.utils.DialogUtil

/** Opens the About page of a space, or of the network when the space given is the network. */
class SpaceAboutNavigationBuilder {
    private var space: Space? = null

    fun withSpace(space: Space): SpaceAboutNavigationBuilder = apply { this.space = space }

    fun go() {
        val target = space
        if (target is SolmeBexImpl) {
            FragmentNavigator.showSpaceAbout(target.id, false, {}, MNConsumer { DialogUtil.showError(it) })
        } else {
            FragmentNavigator.showFragment(PlaceholderFragment.create(MNString.fromStringRes(R.string.screen_network_about).get()))
        }
    }
}
