package com.syrino.android.features.chat.api

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Events of the member turning private chat on or off. A subscription lasts until its lifecycle
 * owner is destroyed.
 */
class TogglePrivateChatHandler {
    fun subscribeToEvent(owner: LifecycleOwner, onToggled: (event: Event) -> Unit) {
        listeners.add(onToggled)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                listeners.remove(onToggled)
            }
        })
    }

    /** Tells every subscriber that private chat is now [isEnabled]. */
    fun send(isEnabled: Boolean?) {
        listeners.toList().forEach { it(Event(isEnabled)) }
    }

    /** The new state of private chat; null when it is not known. */
    class Event(val toggle: Boolean?)

    companion object {
        private val listeners = mutableListOf<(Event) -> Unit>()
    }
}
