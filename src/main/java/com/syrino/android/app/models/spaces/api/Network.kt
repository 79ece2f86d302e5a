package com.syrino.android.app.models.spaces.api

import com.syrino.android.data.json.ThemeData

/** The community network the member is in; its theme colours the app. */
class Network(theme: ThemeData = ThemeData()) : Space(theme) {
    companion object {
        private var current = Network()
        private var intermediate: Network? = null

        /** The network the app is showing. */
        @JvmStatic
        fun current(): Network = current

        @JvmStatic
        fun setCurrent(network: Network) {
            current = network
        }

        /**
         * The network being switched to, while a switch is under way. With no switch under way it
         * is the current network when [fallBackToCurrent] is true.
         */
        @JvmStatic
        fun intermediate(fallBackToCurrent: Boolean): Network =
            intermediate ?: if (fallBackToCurrent) current else error("No network switch is under way")

        @JvmStatic
        fun setIntermediate(network: Network?) {
            intermediate = network
        }
    }
}
