/*
 * A membership status step with an empty model and the component_membership_status_step layout. No
 * code here sets anything in its view.
 */
package com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One step of the member's membership status. */
class ExternalMembershipStatusStepComponent(model: ExternalMembershipStatusStepModel = ExternalMembershipStatusStepModel()) : BaseComponent<ExternalMembershipStatusStepComponent, ExternalMembershipStatusStepComponent.ExternalMembershipStatusStepModel>(model) {
    /**
     * An empty model that only fills BaseComponent's model type, and the constructor defaults it.
     */
    class ExternalMembershipStatusStepModel : BaseComponentModel<ExternalMembershipStatusStepModel>()

    override fun getLayoutResource(): Int = R.layout.component_membership_status_step
}
