package com.syrino.android.app.events

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Carries app-wide events (content deleted, ...) to whoever subscribed. */
class EventBus {
    private val events = MutableSharedFlow<Any>(extraBufferCapacity = 16)

    fun subscribe(): Flow<Any> = events.asSharedFlow()

    fun publish(event: Any) {
        events.tryEmit(event)
    }
}
