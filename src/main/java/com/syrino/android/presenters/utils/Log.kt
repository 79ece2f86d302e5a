/*
 * Routes the app's logging through Timber. MNDebugTree stores every message in the database
 * history and echoes it to logcat only in debug builds, where verbose output also needs
 * verboseLogsEnabled. RetrofitLog feeds HTTP log lines into Timber. toServer sends a labelled
 * message to the server and records it in Crashlytics.
 */
package com.syrino.android.presenters.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.app.managers.Config
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.DateTimeFormat
import com.syrino.android.data.json.body.ServerLogBody
import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.presenters.storage.DBPresenter
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Date

object Log {
    var verboseLogsEnabled = false
    var enabledLoggingSystems: Map<LogSubsystem, Boolean> = LogSubsystem.values().associateWith { false }

    private fun logToHistory(priority: Int, tag: String?, message: String) {
        // A null tag is written as the text null by the string template, and each entry is stamped
        // with the current time.
        val logEntry = "${DateTimeFormat.Fixed.LOGCAT_ENTRY.format.format(Date())} $tag : $message"
        DBPresenter.addLog(LogcatEntry(logEntry, priority))
    }

    @JvmStatic
    fun getStackTrace(throwable: Throwable): String {
        return StringWriter()
            .apply { throwable.printStackTrace(PrintWriter(this, true)) }
            .toString()
    }

    fun isLoggingSubsystemEnabled(subsystem: LogSubsystem): Boolean {
        // A subsystem missing from a replaced map counts as disabled; the initial map lists every
        // subsystem as false.
        return enabledLoggingSystems[subsystem] ?: false
    }

    @JvmStatic
    @JvmOverloads
    fun largeLog(text: String, vararg args: Any? = emptyArray()) {
        // text is used as a format string, so any % in it is read against args; the result is
        // framed by rows of 80 '#' characters.
        val message = buildString {
            appendLine()
            appendLine("#".repeat(80))
            appendLine("#".repeat(80))
            appendLine("#")
            appendLine("# ${String.format(text, *args)}")
            appendLine("#")
            appendLine("#".repeat(80))
            appendLine("#".repeat(80))
        }
        Timber.d(message)
    }

    @JvmStatic
    fun toServer(label: Label, message: String) {
        // The server receives label.value, while this line and the Crashlytics message use the
        // enum name, for example deep_link_error versus DEEP_LINK_ERROR.
        Timber.d("Logging to Server: '$label' - '$message'")
        // Both result callbacks are empty, so success or failure of delivery is ignored.
        NetworkPresenter.sendServerLog(null, ServerLogBody(label.value, message), { }, { })

        // Record a custom throwable in Firebase, dropping its first stack frame
        var exceptionForFirebase = ServerLogException("'$label' - '$message'")
        // Drops the top frame, where the exception was created inside toServer, so the trace
        // starts at the caller.
        if (exceptionForFirebase.stackTrace.isNotEmpty()) {
            exceptionForFirebase.stackTrace = exceptionForFirebase.stackTrace.drop(1).toTypedArray()
        }
        try {
            // A Crashlytics failure is caught and logged here instead of propagating to the
            // caller.
            FirebaseCrashlytics.getInstance().recordException(exceptionForFirebase)
        } catch (e: Exception) {
            Timber.e(e, "Failed to log to Crashlytics")
        }
    }

    class MNDebugTree : Timber.DebugTree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // Runs before the debug check, so every message, verbose ones included, reaches
            // history even when logcat output is suppressed.
            logToHistory(priority, tag, message)

            if (Config.isDebug()) {
                if (priority == android.util.Log.VERBOSE) {
                    if (verboseLogsEnabled) super.log(priority, tag, message, t)
                } else {
                    super.log(priority, tag, message, t)
                }
            }
        }
    }

    class RetrofitLog : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            Timber.d(message)
        }
    }

    enum class Label(val value: String) {
        INCONSISTENT_NETWORK("inconsistent_network"),
        EMPTY_APP_CONFIG("empty_app_config"),
        DEEP_LINK_ERROR("deep_link_error"),
        USER_TOKEN("user_token"),
        UNEXPECTED_FAULT("unexpected_fault"),
        UNEXPECTED_LIVESTREAM_LOG_RESPONSE("unexpected_livestream_log_response"),
        LIVESTREAM_PREVIEW_RETRY_LIMIT_EXCEEDED("livestream_preview_retry_limit_exceeded"),
        DEPRECATED_DEEPLINK_ENCOUNTERED("deprecated_deeplink_encountered"),
        NETWORK_DISCOVERY_NOT_IMPLEMENTED("network_discovery_not_implemented"),
        UNABLE_TO_CALCULATE_CALL_TO_ACTION_BUTTONS("unable_to_calculate_call_to_action_buttons"),
        WRONG_MAIN_FRAGMENT("wrong_main_fragment")
    }
}
