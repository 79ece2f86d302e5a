// Stands in for the Amazon Chime SDK's loggers (com.amazonaws.services.chime.sdk.meetings.utils.logger),
// an Android library that can't be had here: a logger that writes at or above its level to stdout.
package com.amazonaws.services.chime.sdk.meetings.utils.logger

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, OFF }

interface Logger {
    fun info(tag: String, msg: String)
}

class ConsoleLogger(var level: LogLevel = LogLevel.INFO) : Logger {
    override fun info(tag: String, msg: String) {
        if (level <= LogLevel.INFO) println("$tag: $msg")
    }
}
