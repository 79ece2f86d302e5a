package com.syrino.android.app.managers

import com.syrino.android.app.network.CommandError

/** How starting a session ended: success, or the server's error. */
class AppSessionResult(val isSuccess: Boolean, val originalError: CommandError = CommandError()) {
    companion object {
        @JvmStatic
        fun success(): AppSessionResult = AppSessionResult(true)

        /** The saved session can't be used any more: the member has to sign in again. */
        @JvmStatic
        fun invalidSession(): AppSessionResult = AppSessionResult(false, CommandError(401, "The saved session is no longer valid"))

        /** Any other failure, with the server's error. */
        @JvmStatic
        fun generalFailure(error: CommandError): AppSessionResult = AppSessionResult(false, error)
    }
}
