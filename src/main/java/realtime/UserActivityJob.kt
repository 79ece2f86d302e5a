package realtime

import com.syrino.android.app.realtime.Presence
import com.syrino.android.app.realtime.events.UserActivityEvent
import kotlinx.coroutines.CoroutineScope

/** Handles a member's activity from the realtime service: presence subscribers are told it changed. */
class UserActivityJob(val event: UserActivityEvent) {
    suspend operator fun invoke(scope: CoroutineScope) {
        Presence.notifyChanged()
    }
}
