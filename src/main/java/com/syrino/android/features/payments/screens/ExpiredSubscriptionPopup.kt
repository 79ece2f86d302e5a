package com.syrino.android.features.payments.screens

import com.syrino.android.ui.fragments.MBFragment

/** The popup telling the member their subscription to the "space" argument expired. */
open class ExpiredSubscriptionPopup : MBFragment() {
    val space: com.syrino.android.app.models.spaces.api.SolmeBex
        get() = requireArguments().getSerializable("space") as com.syrino.android.app.models.spaces.api.SolmeBex
}
