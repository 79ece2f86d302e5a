/*
 * Declares the bundle card component, which inflates component_bundle_card. Its model is a
 * top-level class with no state of its own.
 */
package com.syrino.android.features.payments.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The card of a bundle the network sells. */
class BundleCardComponent(model: BundleCardModel = BundleCardModel()) : BaseComponent<BundleCardComponent, BundleCardModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_bundle_card
}

/**
 * Adds nothing to BaseComponentModel.
 */
class BundleCardModel : BaseComponentModel<BundleCardModel>()
