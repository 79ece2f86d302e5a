package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The foot of a signed-in member's onboarding screen: Back, and Next unless hidden. */
class InternalOnboardingFooterModel : BaseComponentModel<InternalOnboardingFooterModel>() {
    var isNextButtonVisible: Boolean = true
    private var backClickHandler: (() -> Unit)? = null

    fun setOnBackClickHandler(handler: () -> Unit) {
        backClickHandler = handler
    }

    /** Runs what Back does. */
    fun onBackClick() {
        backClickHandler?.invoke()
    }

    /** Next stops showing that it works and can be tapped again. */
    fun markNextButtonIdle(): InternalOnboardingFooterModel = markIdle()

    /** Next shows that it works and can't be tapped meanwhile. */
    fun markNextButtonBusy(): InternalOnboardingFooterModel = markBusy()
}
