/*
 * A splash component with no data. It only names the splash_fragment layout for BaseComponent to
 * show.
 */
package com.syrino.android.features.onboarding.external.screens.start.splash.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The splash of a Pro network. */
class ExternalSplashProComponent(model: ExternalSplashProModel = ExternalSplashProModel()) : BaseComponent<ExternalSplashProComponent, ExternalSplashProComponent.ExternalSplashProModel>(model) {
    /**
     * An empty model for BaseComponent's type parameter, defaulted in the constructor.
     */
    class ExternalSplashProModel : BaseComponentModel<ExternalSplashProModel>()

    override fun getLayoutResource(): Int = R.layout.splash_fragment
}
