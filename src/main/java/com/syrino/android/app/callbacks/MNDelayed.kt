/*
 * Defers work by a fixed delay using a CountDownTimer whose tick interval equals its length, so
 * onTick has nothing to do. When the timer finishes, the work is posted to the UI thread through
 * AppUtil.runOnUiThread. run cancels before starting, so each call restarts the full delay instead
 * of stacking timers.
 */
package com.syrino.android.app.callbacks

import android.os.CountDownTimer
import com.syrino.android.app.managers.AppUtil

class MNDelayed(delay: Long, val callback: () -> Unit) {
    private val timer: CountDownTimer

    init {
        timer = object : CountDownTimer(delay, delay) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                AppUtil.runOnUiThread { app.dispatch2.IndexedFunction0(this@MNDelayed, 14)() }
            }
        }
    }

    fun cancel() {
        timer.cancel()
    }

    fun run() {
        timer.cancel()
        timer.start()
    }
}
