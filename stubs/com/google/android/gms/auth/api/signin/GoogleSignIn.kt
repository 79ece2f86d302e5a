// Stand-in for Google Play services' sign-in API (play-services-auth, an Android AAR): the options
// and the client built from them. Sign-in itself can't run here: the client keeps its options, and asked to sign in
// it answers with a failure.
package com.google.android.gms.auth.api.signin

import android.content.Context

object GoogleSignIn {
    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(context, options)
}

class GoogleSignInClient(val context: Context, val options: GoogleSignInOptions) {
    /** Asks for the member's account. Sign-in can't run here: the answer, a moment later, is always a failure. */
    fun signIn(onFailure: (String) -> Unit) {
        android.os.Handler(android.os.Looper.getMainLooper()).post { onFailure("Google sign-in is not available on this device") }
    }
}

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
