/*
 * A splash component for a branded network. Unlike the data-less splash components, it fills in
 * the network's name from its model when the view is populated.
 */
package com.syrino.android.features.onboarding.external.screens.start.splash.components

import app.decode.coil.SwitchFunction0
import com.syrino.android.R
import com.syrino.android.databinding.SplashFragmentBrandedMightyBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The external onboarding's splash for a branded network: its name under the logo. */
class ExternalSplashBrandedMightyComponent(model: ExternalSplashBrandedMightyModel) : BaseComponent<ExternalSplashBrandedMightyComponent, ExternalSplashBrandedMightyModel>(model) {
    /**
     * The cast throws if the lambda returns any binding other than the one for
     * splash_fragment_branded_mighty.
     */
    private val binding by AutoComponentViewBinding(this) { SwitchFunction0(this, 29).invoke() as SplashFragmentBrandedMightyBinding }

    override fun getLayoutResource(): Int = R.layout.splash_fragment_branded_mighty

    override fun onPopulateView() {
        binding.networkName.text = model.networkName
    }
}

class ExternalSplashBrandedMightyModel(val networkName: String) : BaseComponentModel<ExternalSplashBrandedMightyModel>()
