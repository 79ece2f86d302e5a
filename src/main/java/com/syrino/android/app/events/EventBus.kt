package com.syrino.android.app.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/** Carries app events (a post's reactions changed, ...) to every screen part listening for them. */
class EventBus {
    private val events = MutableSharedFlow<Any>(extraBufferCapacity = 64)

    /** The events sent from now on. */
    fun subscribe(): Flow<Any> = events.asSharedFlow()

    fun send(event: Any, scope: CoroutineScope) {
        scope.launch { events.emit(event) }
    }

    /** Sends the event now, to whoever is subscribed. */
    fun publish(event: Any) {
        events.tryEmit(event)
    }
}
