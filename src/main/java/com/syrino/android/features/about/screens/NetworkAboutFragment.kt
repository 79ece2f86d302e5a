/*
 * Lays out the network's About body in order: a title text with default side margins and a top
 * inset, then a container whose first child is a spinner placeholder. The bundles are then
 * requested from NetworkPresenter; the container, placeholder, an empty recycler and this screen
 * go to the dispatcher that handles the reply, and a failed request shows an error dialog.
 */
package com.syrino.android.features.about.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.BaseInfoFragment
import com.syrino.android.ui.utils.DialogUtil

/** The network's About page: its title, then the carousel of the bundles it sells (ConsumerDispatcher 3), gone when it sells none. */
class NetworkAboutFragment : BaseInfoFragment() {
    override fun onSetupComponents() {
        addBodyComponent(TextComponent(TextModel().apply { text = MNString.fromStringRes(R.string.screen_network_about) }).withDefaultHorizontalMargins().withTopMarginRes(R.dimen.inset5))
        val carousel = ContainerComponent.create().also { addBodyComponent(it) }
        // Added before the request starts, so the container holds the spinner while the bundles
        // load.
        val placeholder = PlaceholderComponent.defaultSpinnerPlaceholder().also { carousel.addChild(it) }
        NetworkPresenter.getBundles(this, app.deferred.ConsumerDispatcher(carousel, placeholder, MNAction { }, RecyclerComponent(RecyclerModel()), this, 3),
            MNConsumer { DialogUtil.showError(it) })
    }
}
