/*
 * A splash component with no data. It only names the splash_fragment_mighty layout for
 * BaseComponent to show.
 */
package com.syrino.android.features.onboarding.external.screens.start.splash.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The splash of the app's own multi-network launch. */
class ExternalSplashMightyComponent(model: ExternalSplashMightyModel = ExternalSplashMightyModel()) : BaseComponent<ExternalSplashMightyComponent, ExternalSplashMightyComponent.ExternalSplashMightyModel>(model) {
    /**
     * An empty model that only fills BaseComponent's model type, and the constructor defaults it.
     */
    class ExternalSplashMightyModel : BaseComponentModel<ExternalSplashMightyModel>()

    override fun getLayoutResource(): Int = R.layout.splash_fragment_mighty
}
