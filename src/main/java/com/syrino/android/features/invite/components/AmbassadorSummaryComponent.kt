/*
 * Shows one summary line about the member's invites as an ambassador. The model holds the text as
 * an MNString, the view binding is made lazily on first use, and each populate resolves that
 * string against the view's context into the summary text view.
 */
package com.syrino.android.features.invite.components

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentAmbassadorSummaryBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import component.factories.DeferredBinder

/** The summary of the member's invites as an ambassador of the network. */
class AmbassadorSummaryComponent(model: Model) : BaseComponent<AmbassadorSummaryComponent, AmbassadorSummaryComponent.Model>(model) {
    /**
     * Holds the summary unresolved, so it becomes text only when the view is populated.
     */
    class Model(val summary: MNString) : BaseComponentModel<Model>()

    val binding by AutoComponentViewBinding(this) { DeferredBinder(this, 26)() as ComponentAmbassadorSummaryBinding }

    override fun getLayoutResource(): Int = R.layout.component_ambassador_summary

    override fun onPopulateView() {
        // Resolves the string on every populate, so a changed model shows the next time the view
        // is populated.
        binding.ambassadorSummaryText.text = model.summary.get(viewContext)
    }
}
