package com.syrino.android.app.managers

import android.os.Handler
import android.os.Looper

object AppUtil {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Runs the block on the UI thread after the delay. */
    @JvmStatic
    fun runAfterDelay(delayMillis: Long, block: () -> Unit) {
        mainHandler.postDelayed(block, delayMillis)
    }

    /** Runs the block now when on the UI thread, else posts it there. */
    @JvmStatic
    fun runOnUiThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
