package com.syrino.android.features.onboarding.external.component

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A button signing in through an outside service (Google, LinkedIn, Facebook). */
class ExternalSocialSignInButtonModel(val title: MNString) : BaseComponentModel<ExternalSocialSignInButtonModel>()
