package com.syrino.android.app.realtime.events

import kotlinx.coroutines.CoroutineScope

/** A member's activity reported by the realtime service; its work runs in [scope]. */
class UserActivityEvent(val userId: Long, val scope: CoroutineScope)
