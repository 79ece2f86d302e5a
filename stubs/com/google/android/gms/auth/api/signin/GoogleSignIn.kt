// Stand-in for Google Play services' sign-in API (play-services-auth, an Android AAR): the options
// and the client built from them. Sign-in itself can't run here; the client keeps its options.
package com.google.android.gms.auth.api.signin

import android.content.Context

object GoogleSignIn {
    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(context, options)
}

class GoogleSignInClient(val context: Context, val options: GoogleSignInOptions)

class GoogleSignInOptions private constructor(val serverClientId: String?, val requestsEmail: Boolean) {
    class Builder(options: GoogleSignInOptions) {
        private var serverClientId = options.serverClientId
        private var requestsEmail = options.requestsEmail

        /** Asks for a one-time code the app's server exchanges for the member's tokens. */
        fun requestServerAuthCode(serverClientId: String) = apply { this.serverClientId = serverClientId }

        fun requestEmail() = apply { requestsEmail = true }

        fun build() = GoogleSignInOptions(serverClientId, requestsEmail)
    }

    companion object {
        /** The basic profile only. */
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null, false)
    }
}
