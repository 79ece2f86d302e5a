package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.models.strings.MNString

/** A button of an onboarding alert: its text, the tap analytics are told of, and what it does. */
class ExternalCallToActionModel(
    val title: MNString,
    val analyticsModel: ClickAnalyticsEventModel? = null,
    val onClick: () -> Unit
) {
    /** Tells analytics of the tap, then runs the action. */
    fun click() {
        analyticsModel?.logEvent()
        onClick()
    }
}
