/*
 * Declares the cancel control's component. It inflates component_cancel_progress and carries an
 * empty nested model, which is built fresh when no model is passed.
 */
package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Internal onboarding's cancel control with its progress. */
class CancelProgressComponent(model: CancelProgressModel = CancelProgressModel()) : BaseComponent<CancelProgressComponent, CancelProgressComponent.CancelProgressModel>(model) {
    /**
     * Adds nothing to BaseComponentModel. The supertype's generic argument names this nested class
     * explicitly.
     */
    class CancelProgressModel : BaseComponentModel<CancelProgressModel>()

    override fun getLayoutResource(): Int = R.layout.component_cancel_progress
}
