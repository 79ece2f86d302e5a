package com.syrino.android.features.onboarding.internal

import com.syrino.android.app.managers.AppSession

/** Merged lambda; kind 0: the host-approval dialog closed, so the session loads the new membership. */
class DismissListener(private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> AppSession.synchronize()
        }
    }
}
