package com.syrino.android.features.onboarding.external.component

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The foot of an onboarding screen: Back on the left, Next on the right. */
class ExternalOnboardingFooterModel : BaseComponentModel<ExternalOnboardingFooterModel>() {
    var nextButtonText: MNString = MNString.fromStringRes(R.string.next)
    var onNextClickHandler: MNAction? = null
    var onBackClickHandler: MNAction? = null
    var backButtonVisible: Boolean = false
    var backButtonEnabled: Boolean = false

    /** Next reads Skip: the step may be passed without an answer. */
    fun setNextButtonAsSkip() {
        nextButtonText = MNString.fromStringRes(R.string.skip)
    }

    /** Next reads Next: an answer was given. */
    fun setNextButtonAsNext() {
        nextButtonText = MNString.fromStringRes(R.string.next)
    }

    /** Next is no longer busy: the member may tap it again. */
    fun markNextButtonIdle(): ExternalOnboardingFooterModel = markIdle()

    /** Next shows that it works and can't be tapped meanwhile. */
    fun markNextButtonBusy(): ExternalOnboardingFooterModel = markBusy()

    var isNextButtonEnabled: Boolean = true
        private set

    fun setNextButtonEnabled(enabled: Boolean) {
        isNextButtonEnabled = enabled
    }
}
