package com.syrino.android.features.payments.screens

import com.syrino.android.ui.fragments.MBFragment

/** The popup telling the member their subscription to the "space" argument expired. */
open class ExpiredSubscriptionPopup : MBFragment() {
    val space: com.syrino.android.app.models.spaces.api.SolmeBex
        get() = requireArguments().getSerializable("space") as com.syrino.android.app.models.spaces.api.SolmeBex

    companion object {
        /** The popup for [space]'s expired subscription (the network's when null). */
        @JvmStatic
        fun create(space: com.syrino.android.app.models.spaces.api.SolmeBex?) = ExpiredSubscriptionPopup().apply {
            arguments = android.os.Bundle().apply { putSerializable("space", space) }
        }
    }
}
