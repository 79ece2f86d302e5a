package com.syrino.android.features.onboarding.external.screens

import android.view.MotionEvent
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragmentModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/**
 * The plan choice step: the network's plans under the model's title and description; a plan tapped is bought
 * through the app store, and while the purchase runs, taps on the plans are held back.
 */
class ExternalPlanSelectionFragment : FullComponentFragment() {
    var isBodyTouchIntercepted: Boolean = false
        private set

    fun toggleBodyTouchIntercept(intercept: Boolean) {
        isBodyTouchIntercepted = intercept
        view?.setOnTouchListener { _, _: MotionEvent -> isBodyTouchIntercepted }
    }

    val viewModel by lazy { InternalPlanSelectionFragmentModel(this) }

    override fun onSetupComponents() {
        viewModel.headerModel?.let { addHeaderComponent(TextComponent(TextModel().apply { text = it.subTitle })) }
        addBodyComponent(TextComponent(TextModel().apply { text = viewModel.descriptionText }))
        NetworkPresenter.getNetworkPlans(Network.intermediate(true).id).forEach { (name, plan) ->
            addBodyComponent(TextComponent(TextModel().apply {
                text = MNString.fromString("$name · ${plan.intervalText.get()}")
                onClickHandler = { buy(plan.id) }
            }))
        }
        // Next is hidden: only Back, through the model's footer.
        viewModel.footerModel.takeIf { it.isNextButtonVisible.not() }?.let { footer ->
            addFooterComponent(ButtonComponent(ButtonModel().apply {
                buttonText = MNString.fromStringRes(R.string.action_back)
                onClickHandler = { consumers.TargetedCallbackDispatcher(viewModel, 8).accept(footer) }
            }))
        }
    }

    /** Buys the plan in the app store; unpaid, the member stays here and is told so. */
    private fun buy(planId: Long) {
        if (isBodyTouchIntercepted) return
        app.dispatch3.ActionSwitch(this, 14).run()
        app.actions2.ActionRouter(app.payments.BundlePurchaseResult(planId, MNConsumer { paid ->
            toggleBodyTouchIntercept(false)
            if (!paid) DialogUtil.showError(R.string.plan_purchase_unpaid)
        }), 28).run()
    }
}
