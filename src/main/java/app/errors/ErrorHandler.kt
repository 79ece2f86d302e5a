package app.errors

import com.syrino.android.app.network.CommandError

/** Runs on a request's error. */
fun interface ErrorHandler {
    operator fun invoke(error: CommandError)
}
