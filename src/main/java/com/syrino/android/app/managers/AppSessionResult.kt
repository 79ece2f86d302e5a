package com.syrino.android.app.managers

import com.syrino.android.app.network.CommandError

/** How starting a session ended: success, or the server's error. */
class AppSessionResult(val isSuccess: Boolean, val originalError: CommandError = CommandError()) {
    companion object {
        @JvmStatic
        fun success(): AppSessionResult = AppSessionResult(true)
    }
}
