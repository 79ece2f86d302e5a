package com.syrino.android.features.onboarding.external.screens

import android.content.Intent
import com.syrino.android.contexts.MainActivity
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Asks the signed-out member to sign back in, by starting the app again. */
class ExternalSignBackInFragment : FullComponentFragment() {
    inner class Model {
        /** Starts the app anew, as it starts for a member not signed in. */
        fun relaunchApp() {
            val activity = requireActivity()
            activity.startActivity(Intent(activity, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            activity.finish()
        }
    }

    val viewModel = Model()
}
