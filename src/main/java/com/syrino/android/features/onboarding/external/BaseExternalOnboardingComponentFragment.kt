package com.syrino.android.features.onboarding.external

import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * An onboarding screen built from components: the model's header (its subtitle) on top, the
 * body the screen adds, and the footer's Next, which goes on in the strategy.
 */
abstract class BaseExternalOnboardingComponentFragment<M : BaseExternalOnboardingComponentFragmentModel> : FullComponentFragment() {
    val viewModel: M by lazy { onSetupViewModel() }

    /** The strategy that showed this screen; its model is made in it. */
    val strategy: BaseExternalStrategy by lazy { com.syrino.android.features.onboarding.external.models.ExternalOnboarding.navigator.currentStrategy }

    var headerComponent: TextComponent? = null
        private set

    abstract fun onSetupViewModel(): M

    override fun onSetupComponents() {
        super.onSetupComponents()
        viewModel.viewScreenAnalyticsEventModel?.logEvent()
        viewModel.headerModel?.takeIf { it.subTitle.isNotBlank }?.let { header ->
            headerComponent = TextComponent(TextModel().apply { text = header.subTitle }).also { addHeaderComponent(it) }
        }
        onSetupFooterComponents()
    }

    open fun onSetupFooterComponents() {
        val footer = viewModel.footerModel?.takeUnless { it.isGone } ?: return
        val nextButtonModel = ButtonModel().apply {
            buttonText = footer.nextButtonText
            onClickHandler = { footer.onNextClickHandler?.run() }
            setThemeContext(viewModel.contextualNetwork.theme)
        }
        addFooterComponent(ButtonComponent(nextButtonModel))
        nextButton = nextButtonModel
        // Next's text and busy state follow the footer model when it changes; the observer is added once and
        // follows the button of the view shown now.
        if (footerObserver == null) footerObserver = object : com.syrino.android.ui.components.todo.base.BaseComponentModel.Observer {
            override fun onModelEnableChanged(enabled: Boolean) {}
            override fun onModelBusyChanged(busy: Boolean) { nextButton?.markBusy(busy) }
            override fun onModelChanged() { nextButton?.apply { buttonText = footer.nextButtonText }?.markDirty() }
        }.also { footer.addObserver(it) }
    }

    private var nextButton: ButtonModel? = null
    private var footerObserver: com.syrino.android.ui.components.todo.base.BaseComponentModel.Observer? = null

    @Suppress("UNCHECKED_CAST")
    fun <T> getViewModel(): T = viewModel as T
}
