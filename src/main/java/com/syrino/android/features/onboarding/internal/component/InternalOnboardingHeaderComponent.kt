/*
 * Declares the header component of the onboarding screens. It inflates
 * component_internal_onboarding_header and, by default, gets a new empty nested model.
 */
package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The header of internal onboarding's screens. */
class InternalOnboardingHeaderComponent(model: InternalOnboardingHeaderModel = InternalOnboardingHeaderModel()) : BaseComponent<InternalOnboardingHeaderComponent, InternalOnboardingHeaderComponent.InternalOnboardingHeaderModel>(model) {
    /**
     * Separate from the package-level InternalOnboardingHeaderModel, which has the subtitle. The
     * supertype's generic argument names this nested class, which holds no state.
     */
    class InternalOnboardingHeaderModel : BaseComponentModel<InternalOnboardingHeaderModel>()

    override fun getLayoutResource(): Int = R.layout.component_internal_onboarding_header
}
