/*
 * Checks the timing rules of MNDebouncer, lockableAction and MNDelayed against Robolectric's
 * paused main looper. advance() moves the looper clock forward by the given milliseconds and runs
 * whatever became due, so every delay here is measured in virtual time.
 */
package com.syrino.android.app.callbacks

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallbackTimingTest {
    private fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun debouncedActionDropsCallsUntilTheDelayHasPassed() {
        var calls = 0
        val debouncer = MNDebouncer(500)
        // The action and the consumer come from the same debouncer, so the consumer call below is
        // dropped inside the window opened by the first action.run().
        val action = debouncer.debouncedAction { calls++ }
        val consumer = debouncer.debouncedConsumer<Int> { calls += it }
        action.run()
        action.run()
        consumer.accept(10)
        assertEquals(1, calls)
        // At 499 ms the window is still open, so the call is dropped; one more millisecond reaches
        // 500, and the consumer then adds 10, giving 11.
        advance(499)
        action.run()
        assertEquals(1, calls)
        advance(1)
        consumer.accept(10)
        assertEquals(11, calls)
    }

    @Test
    fun lockableActionStaysLockedUntilItsUnlockRuns() {
        var calls = 0
        var unlock: MNAction? = null
        // The action hands the unlock action to its body. Calls are dropped until that is run,
        // however much time passes, as shown by the 1000 ms advance.
        val action = MNDebouncer(100).lockableAction { calls++; unlock = it }
        action.run()
        advance(1000)
        action.run()
        assertEquals(1, calls)
        unlock!!.run()
        // After unlock, waiting the debouncer's 100 ms lets the next call through.
        advance(100)
        action.run()
        assertEquals(2, calls)
    }

    @Test
    fun delayedRunsOnceAfterTheDelayAndRestartsWhenRunAgain() {
        var calls = 0
        val delayed = MNDelayed(300) { calls++ }
        delayed.run()
        advance(200)
        // Running again at 200 ms restarts the 300 ms timer, so nothing fires at 300. It fires at
        // 500 instead, after the further 200 and 100.
        delayed.run()
        advance(200)
        assertEquals(0, calls)
        advance(100)
        assertEquals(1, calls)
        delayed.run()
        // cancel() stops a pending run, so a full second later the count is still 1.
        delayed.cancel()
        advance(1000)
        assertEquals(1, calls)
    }
}
