/*
 * Wraps callbacks so that calls arriving during or shortly after a run are dropped, using one
 * locked flag shared by every wrapper made from the same instance. Debounced wrappers set the
 * flag, run the callback, then call unlock, which clears the flag only after unlockDelay
 * milliseconds through AppUtil.runAfterDelay. Lockable wrappers set the flag and hand the callback
 * an MNAction that calls unlock, so the lock holds until that action is invoked. Because the flag
 * is shared, a call through any wrapper blocks all the others from the same debouncer.
 */
package com.syrino.android.app.callbacks

import com.syrino.android.app.managers.AppUtil

class MNDebouncer(private val unlockDelay: Long = 1000L) {
    /**
     * Set just before a wrapped callback runs and cleared only by the delayed task scheduled in
     * unlock.
     */
    internal var locked = false

    // Releases the lock once the unlock delay has passed
    internal fun unlock() {
        // With this guard, calling unlock while unlocked schedules nothing. Two unlock calls
        // during one lock each schedule a reset, so the earlier one clears the flag first.
        if (locked) {
            AppUtil.runAfterDelay(unlockDelay) {
                locked = false
            }
        }
    }

    fun debouncedAction(callback: () -> Unit): MNAction {
        // Calls that arrive while locked are dropped, not queued; the lock lasts the callback's
        // run time plus unlockDelay, 1000 ms by default.
        return app.deferred.ActionDispatcher(this, callback, 23)
    }

    fun lockableAction(callback: (MNAction) -> Unit): MNAction {
        return app.deferred.ActionDispatcher(this, callback, 22)
    }

    /**
     * Example with the default delay: a call at t=0 whose callback takes 50 ms makes every call
     * before about t=1050 a no-op.
     */
    fun <T> debouncedLambda(callback: (T) -> Unit): (T) -> Unit {
        return {
            if (!locked) {
                locked = true
                // If the callback throws, unlock is never reached and the flag stays set, so every
                // later call through this debouncer is dropped.
                callback.invoke(it)
                unlock()
            }
        }
    }

    /**
     * Same lock, run, unlock sequence as debouncedLambda, exposed as an MNBiConsumer; the tri,
     * quad and single consumer variants below follow it too.
     */
    fun <T1, T2> debouncedBiConsumer(callback: (T1, T2) -> Unit): MNBiConsumer<T1, T2> {
        return object : MNBiConsumer<T1, T2> {
            override fun accept(t1: T1, t2: T2) {
                if (!locked) {
                    locked = true
                    callback.invoke(t1, t2)
                    unlock()
                }
            }
        }
    }

    fun <T1, T2, T3> debouncedTriConsumer(callback: (T1, T2, T3) -> Unit): MNTriConsumer<T1, T2, T3> {
        return object : MNTriConsumer<T1, T2, T3> {
            override fun accept(t1: T1, t2: T2, t3: T3) {
                if (!locked) {
                    locked = true
                    callback.invoke(t1, t2, t3)
                    unlock()
                }
            }
        }
    }

    fun <T1, T2, T3, T4> debouncedQuadConsumer(callback: (T1, T2, T3, T4) -> Unit): MNQuadConsumer<T1, T2, T3, T4> {
        return object : MNQuadConsumer<T1, T2, T3, T4> {
            override fun accept(t1: T1, t2: T2, t3: T3, t4: T4) {
                if (!locked) {
                    locked = true
                    callback.invoke(t1, t2, t3, t4)
                    unlock()
                }
            }
        }
    }

    fun <T> debouncedConsumer(callback: (T) -> Unit): MNConsumer<T> {
        return object : MNConsumer<T> {
            override fun acceptThrows(t: T) {
                if (!locked) {
                    locked = true
                    callback.invoke(t)
                    unlock()
                }
            }
        }
    }

    /**
     * Unlike the debounced variants, nothing here unlocks on its own once the callback returns.
     */
    fun <T1, T2, T3> lockableTriConsumer(callback: (T1, T2, T3, MNAction) -> Unit): MNTriConsumer<T1, T2, T3> {
        return object : MNTriConsumer<T1, T2, T3> {
            override fun accept(t1: T1, t2: T2, t3: T3) {
                if (!locked) {
                    locked = true
                    // Invoking the passed MNAction starts the delayed unlock; if the callback
                    // never invokes it, this debouncer stays locked.
                    callback.invoke(t1, t2, t3, MNAction { unlock() })
                }
            }
        }
    }

    fun <T1, T2, T3, T4> lockableQuadConsumer(callback: (T1, T2, T3, T4, MNAction) -> Unit): MNQuadConsumer<T1, T2, T3, T4> {
        return object : MNQuadConsumer<T1, T2, T3, T4> {
            override fun accept(t1: T1, t2: T2, t3: T3, t4: T4) {
                if (!locked) {
                    locked = true
                    callback.invoke(t1, t2, t3, t4, MNAction { unlock() })
                }
            }
        }
    }

    fun <T1, T2> lockableBiConsumer(callback: (T1, T2, MNAction) -> Unit): MNBiConsumer<T1, T2> {
        return object : MNBiConsumer<T1, T2> {
            override fun accept(t1: T1, t2: T2) {
                if (!locked) {
                    locked = true
                    callback.invoke(t1, t2, MNAction { unlock() })
                }
            }
        }
    }

    fun <T> lockableConsumer(callback: (T, MNAction) -> Unit): MNConsumer<T> {
        return object : MNConsumer<T> {
            override fun acceptThrows(t: T) {
                if (!locked) {
                    locked = true
                    callback.invoke(t, MNAction { unlock() })
                }
            }
        }
    }
}
