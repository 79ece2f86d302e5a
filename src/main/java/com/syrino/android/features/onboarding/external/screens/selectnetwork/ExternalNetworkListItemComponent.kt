/*
 * Two XML-view rows for the external onboarding's network list: one for a network and one that
 * closes the list to add a network. Both use BaseComponent with the same layout, binding class and
 * model. Each copies the model's name and subtitle into the two text views in onPopulateView.
 */
package com.syrino.android.features.onboarding.external.screens.selectnetwork

import app.decode.coil.SwitchFunction0
import com.syrino.android.R
import com.syrino.android.databinding.ComponentNetworkListItemBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A network to pick in the external onboarding's list: its name and its host's line. */
class ExternalNetworkListItemComponent(model: ExternalNetworkListItemModel) : BaseComponent<ExternalNetworkListItemComponent, ExternalNetworkListItemModel>(model) {
    /**
     * The delegate supplies the binding from this lambda. The cast throws ClassCastException if
     * the lambda returns anything other than this layout's binding.
     */
    private val binding by AutoComponentViewBinding(this) { SwitchFunction0(this, 26).invoke() as ComponentNetworkListItemBinding }

    override fun getLayoutResource(): Int = R.layout.component_network_list_item

    override fun onPopulateView() {
        binding.networkName.text = model.name
        binding.networkSubtitle.text = model.subtitle
    }
}

class ExternalNetworkListItemModel(val name: String, val subtitle: String) : BaseComponentModel<ExternalNetworkListItemModel>()

/** The list's last row: adding a network not listed. */
class ExternalAddANetworkComponent(model: ExternalNetworkListItemModel) : BaseComponent<ExternalAddANetworkComponent, ExternalNetworkListItemModel>(model) {
    /**
     * This row uses the same layout and binding as the network row, so all of its text comes from
     * the model the caller builds.
     */
    private val binding by AutoComponentViewBinding(this) { SwitchFunction0(this, 25).invoke() as ComponentNetworkListItemBinding }

    override fun getLayoutResource(): Int = R.layout.component_network_list_item

    override fun onPopulateView() {
        binding.networkName.text = model.name
        binding.networkSubtitle.text = model.subtitle
    }
}
