/*
 * Declares the at-a-glance status component. It inflates component_membership_status_at_a_glance
 * and, when no model is passed, gets a new empty nested model.
 */
package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The member's membership status at a glance. */
class MembershipStatusAtAGlanceComponent(model: MembershipStatusAtAGlanceModel = MembershipStatusAtAGlanceModel()) : BaseComponent<MembershipStatusAtAGlanceComponent, MembershipStatusAtAGlanceComponent.MembershipStatusAtAGlanceModel>(model) {
    /**
     * Holds nothing beyond BaseComponentModel. The component's generic argument is qualified to
     * this nested class.
     */
    class MembershipStatusAtAGlanceModel : BaseComponentModel<MembershipStatusAtAGlanceModel>()

    override fun getLayoutResource(): Int = R.layout.component_membership_status_at_a_glance
}
