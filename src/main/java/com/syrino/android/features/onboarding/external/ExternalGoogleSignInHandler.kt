package com.syrino.android.features.onboarding.external

import com.syrino.android.R
import com.syrino.android.contexts.MBApplication

/** Signing in through Google during external onboarding. */
object ExternalGoogleSignInHandler {
    /** The OAuth client id of the app's server, which exchanges Google's server auth code. */
    @JvmStatic
    val serverClientId: String
        get() = MBApplication.context.getString(R.string.google_server_client_id)
}
