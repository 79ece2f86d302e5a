package app.compose.lambda

import timber.log.Timber
import java.io.Serializable

/** Runs once a non-member's join dialog opened the owning space's about page; the mode names the caller. */
class JoinPageAction(val mode: Int) : () -> Unit, Serializable {
    override fun invoke() {
        Timber.d("Join page %d: about page opened", mode)
    }
}
