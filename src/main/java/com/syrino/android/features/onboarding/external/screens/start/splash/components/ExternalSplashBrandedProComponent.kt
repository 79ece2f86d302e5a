/*
 * A splash component with no data. It only names the splash_fragment_branded layout for
 * BaseComponent to show, and no code here sets anything in that view.
 */
package com.syrino.android.features.onboarding.external.screens.start.splash.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The splash of a branded Pro network. */
class ExternalSplashBrandedProComponent(model: ExternalSplashBrandedProModel = ExternalSplashBrandedProModel()) : BaseComponent<ExternalSplashBrandedProComponent, ExternalSplashBrandedProComponent.ExternalSplashBrandedProModel>(model) {
    /**
     * An empty model that only fills BaseComponent's model type, and the constructor defaults it.
     */
    class ExternalSplashBrandedProModel : BaseComponentModel<ExternalSplashBrandedProModel>()

    override fun getLayoutResource(): Int = R.layout.splash_fragment_branded
}
