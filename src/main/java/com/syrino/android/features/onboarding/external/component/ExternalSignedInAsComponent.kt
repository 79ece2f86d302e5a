/*
 * Shows a "signed in as" line built from a string resource and the full name of the session's
 * current member.
 */
package com.syrino.android.features.onboarding.external.component

import app.ui.binding.ComponentLazyBinder
import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.databinding.ComponentSignedInAsBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** "Signed in as" the current member; a tap runs the model's click handler. */
class ExternalSignedInAsComponent(model: ExternalSignedInAsModel) :
    BaseComponent<ExternalSignedInAsComponent, ExternalSignedInAsModel>(model) {
    val binding by AutoComponentViewBinding(this) { ComponentLazyBinder(this, 3)() as ComponentSignedInAsBinding }

    override fun getLayoutResource(): Int = R.layout.component_signed_in_as

    override fun onPopulateView() {
        // The name is read from AppSession, not the model, so the model carries no data. A change
        // of member shows at the next populate.
        binding.signedInAsText.text = viewContext.getString(R.string.onboarding_signed_in_as, AppSession.currentUser.fullName)
    }
}
