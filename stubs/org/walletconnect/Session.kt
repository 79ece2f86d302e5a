// Stand-in for the WalletConnect v1 client library's Session (org.walletconnect), an Android
// library not on Maven Central: only the peer's description the app builds.
package org.walletconnect

interface Session {
    /** What a peer tells the other side of a session about itself. */
    data class PeerMeta(
        val url: String? = null,
        val name: String? = null,
        val description: String? = null,
        val icons: List<String>? = null
    )

    /** Hears the session's status changes. */
    interface Callback {
        fun onStatus(status: Status)
    }

    /** Where a session stands. */
    sealed class Status {
        object Connected : Status()
        object Disconnected : Status()
        class Error(val throwable: Throwable) : Status()
    }
}
