package com.syrino.android.features.onboarding.external.component

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The "signed in as" row of onboarding, from which the member manages their account. */
class ExternalSignedInAsModel : BaseComponentModel<ExternalSignedInAsModel>()
