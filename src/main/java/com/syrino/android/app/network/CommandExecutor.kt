package com.syrino.android.app.network

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.server.LocalServer

/** Runs the server's commands; [commandService] holds the ones called directly. */
object CommandExecutor {
    val commandService = CommandService()

    class CommandService {
        /** The app's settings the server keeps under [key], asked for with the app token. */
        fun getConfiguration(key: String): Map<String, String> = LocalServer.configuration(key, AppConfig.appToken)
    }
}
