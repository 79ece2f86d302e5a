package com.syrino.android.features.onboarding.external.component

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The head of an onboarding screen: a small title above its title, and a subtitle under it. */
class ExternalOnboardingHeaderModel : BaseComponentModel<ExternalOnboardingHeaderModel>() {
    var superTitle: MNString = MNString.EMPTY
    var title: MNString = MNString.EMPTY
    var subTitle: MNString = MNString.EMPTY
}
