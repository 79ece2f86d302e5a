package com.syrino.android.features.content.shared

import android.view.View
import app.composer.PromoActionRunnable
import app.ui.creation.ViewBindingProvider
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentPromoCardBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** What a [LegacyPromoCardComponent] shows: the promo's text and its action; which action has finished. */
class LegacyPromoCardModel(val text: MNString, val action: PromoActionRunnable) : BaseComponentModel<LegacyPromoCardModel>() {
    var finishedAction: PromoActionRunnable? = null
}

/** A promo card of the older kind: its text and one action button; the card goes once its action has run. */
class LegacyPromoCardComponent(model: LegacyPromoCardModel) : BaseComponent<LegacyPromoCardComponent, LegacyPromoCardModel>(model) {
    val binding by AutoComponentViewBinding(this) { ViewBindingProvider(this, 24)() as ComponentPromoCardBinding }

    override fun getLayoutResource(): Int = R.layout.component_promo_card

    override fun onPopulateView() {
        binding.promoCardText.text = model.text.get(viewContext)
        binding.promoCardAction.text = model.action.title.get(viewContext)
        binding.root.visibility = if (model.finishedAction == null) View.VISIBLE else View.GONE
        binding.promoCardAction.setOnClickListener { app.tasks.DispatchingAction(this, model.action, 28).run() }
    }

    /** Clears a finished action, before the promo's action runs again. */
    fun resetPromo() {
        model.finishedAction = null
        reRender()
    }

    /** Records [action] as done and hides the card. */
    fun finishPromoAction(action: PromoActionRunnable) {
        model.finishedAction = action
        reRender()
    }
}
