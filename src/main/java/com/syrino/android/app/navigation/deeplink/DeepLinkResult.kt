package com.syrino.android.app.navigation.deeplink

import com.syrino.android.app.network.CommandError

/** How running a deep link ended: a success, or the error it failed with. */
class DeepLinkResult(val isSuccess: Boolean, val originalError: CommandError = CommandError()) {
    companion object {
        @JvmStatic
        fun success(): DeepLinkResult = DeepLinkResult(true)

        /** The link's endpoint failed with [error]. */
        @JvmStatic
        fun endpointError(error: CommandError): DeepLinkResult = DeepLinkResult(false, error)
    }
}
