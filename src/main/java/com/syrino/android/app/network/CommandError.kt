package com.syrino.android.app.network

/** A failed request: the server's status and message. */
open class CommandError @JvmOverloads constructor(val status: Int = 0, override val message: String = "") : Exception(message) {
    fun isCode(code: com.syrino.android.data.constants.ErrorCode): Boolean = status == code.status

    companion object {
        /** A link into the app that leads to no screen it can show. */
        @JvmStatic
        fun deepLinkFailure(): CommandError = CommandError(0, "The link can't be opened")
    }
}
