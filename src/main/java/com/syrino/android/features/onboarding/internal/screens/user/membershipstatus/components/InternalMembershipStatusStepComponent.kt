/*
 * Shows one step of the membership status screen. It inflates component_membership_status_step
 * and, when populated, writes its model's title into the step's title view.
 */
package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components

import app.ui.creation.ViewBindingProvider
import com.syrino.android.R
import com.syrino.android.databinding.ComponentMembershipStatusStepBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A step of the member's membership status: what it says. */
class InternalMembershipStatusStepComponent(model: InternalMembershipStatusStepModel) :
    BaseComponent<InternalMembershipStatusStepComponent, InternalMembershipStatusStepModel>(model) {
    /**
     * The provider's result is cast to ComponentMembershipStatusStepBinding, so a provider
     * returning another binding type fails with ClassCastException on first use.
     */
    val binding by AutoComponentViewBinding(this) { ViewBindingProvider(this, 8)() as ComponentMembershipStatusStepBinding }

    override fun getLayoutResource(): Int = R.layout.component_membership_status_step

    override fun onPopulateView() {
        // The MNString is resolved with viewContext each time the view is populated, so the text
        // reflects the model's title as it stands then.
        binding.membershipStatusStepTitle.text = model.title.get(viewContext)
    }
}
