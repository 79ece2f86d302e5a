package com.syrino.android.app.managers

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User

/** The signed-in member and network, loaded from the server. */
object AppSession {
    private var user: User? = null
    private var network: Network? = null

    @JvmStatic
    val currentUser: User
        get() = user ?: synchronize().let { user!! }

    @JvmStatic
    var currentNetwork: Network
        get() = network ?: synchronize().let { network!! }
        set(value) {
            network = value
        }

    /** Reloads the session's member and network from the server. */
    @JvmStatic
    fun synchronize() {
        val session = NetworkPresenter.getSession()
        user = session.first
        network = session.second
    }

    /** Whether a member is signed in: the server holds a session for them. */
    @JvmStatic
    fun isSignedIn(): Boolean = NetworkPresenter.hasSession()

    /** Drops the member and network; the next use loads them again. */
    @JvmStatic
    fun signOut() {
        user = null
        network = null
    }

    /** Ends the session of the member [userId] when it is the one held: it is dropped here and on the server. */
    @JvmStatic
    fun terminateSession(userId: Long) {
        if (user?.id != userId) return
        NetworkPresenter.endSession()
        signOut()
    }

    /** The stage the session is at, as last set. */
    @JvmStatic
    var state: Int = 0
        private set

    @JvmStatic
    fun changeState(state: Int) {
        this.state = state
    }

    /** Reloads the session, then runs [onSuccess]. */
    @JvmStatic
    fun synchronize(handler: Any?, onSuccess: com.syrino.android.app.callbacks.MNAction?) {
        synchronize()
        com.syrino.android.app.callbacks.MNCallback.safeInvoke(onSuccess)
    }

    /** The network being signed into, while sign-in is under way. */
    fun setIntermediateNetwork(network: Network?) = Network.setIntermediate(network)

    /**
     * Sends the [code] the authenticator app shows for [setup] to finish setting it up: [onResult] gets null
     * when the server took it, else the CommandError.
     */
    fun submitTotpSetup(code: String, setup: com.syrino.android.features.mfa.data.MFATotpSetup, onResult: (Any?) -> Unit) =
        NetworkPresenter.submitTotpSetup(null, code, setup.secret,
            com.syrino.android.app.callbacks.MNAction { onResult(null) },
            com.syrino.android.app.callbacks.MNConsumer { onResult(it) })

    /**
     * Signs in the member of [credentials]' email through the link of the password email sent to them;
     * [onResult] gets null once signed in, else the CommandError.
     */
    @JvmStatic
    fun intermediateSignIn(handler: com.syrino.android.presenters.utils.SubscriptionHandler?,
                           credentials: com.syrino.android.features.onboarding.external.models.ExternalOnboarding.UserCredentials,
                           onResult: (com.syrino.android.app.network.CommandError?) -> Unit) =
        NetworkPresenter.intermediateSignIn(handler, credentials.email.orEmpty(),
            com.syrino.android.app.callbacks.MNAction { onResult(null) },
            com.syrino.android.app.callbacks.MNConsumer { onResult(it) })
}
