/*
 * A loading component whose layout shows a single message. The base component inflates
 * getLayoutResource, and onPopulateView writes the model's messageRes into the binding's message
 * view; by default that is the broadcast-loading string.
 */
package com.syrino.android.features.live.components

import app.decode.coil.SwitchFunction0
import com.syrino.android.R
import com.syrino.android.databinding.ComponentLiveBroadcastLoadingBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A spinner with a message while a broadcast connects. */
class LiveBroadcastLoadingComponent(model: LiveBroadcastLoadingModel) : BaseComponent<LiveBroadcastLoadingComponent, LiveBroadcastLoadingModel>(model) {
    private val binding by AutoComponentViewBinding(this) { SwitchFunction0(this, 20).invoke() as ComponentLiveBroadcastLoadingBinding }

    override fun getLayoutResource(): Int = R.layout.component_live_broadcast_loading

    override fun onPopulateView() {
        binding.message.setText(model.messageRes)
    }
}

/**
 * messageRes has to be a string resource id, because setText(Int) resolves it as one.
 */
class LiveBroadcastLoadingModel(val messageRes: Int = R.string.live_broadcast_loading) : BaseComponentModel<LiveBroadcastLoadingModel>()
