package com.syrino.android.app.realtime

/** Members' online presence: subscribers are told each time it changes. */
object Presence {
    fun interface Subscription {
        fun onPresenceChanged()
    }

    private val callbacks = LinkedHashSet<Subscription>()

    @JvmStatic
    fun registerCallback(callback: Subscription) {
        callbacks.add(callback)
    }

    @JvmStatic
    fun unregisterCallback(callback: Subscription) {
        callbacks.remove(callback)
    }

    /** Tells every subscriber that presence has changed. */
    @JvmStatic
    fun notifyChanged() {
        callbacks.toList().forEach { it.onPresenceChanged() }
    }
}
