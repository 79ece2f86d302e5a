package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The head of a signed-in member's onboarding screen: its subtitle. */
class InternalOnboardingHeaderModel : BaseComponentModel<InternalOnboardingHeaderModel>() {
    var subTitle: MNString = MNString.EMPTY
}
