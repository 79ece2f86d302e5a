/*
 * Converts seconds to milliseconds: 5 seconds times 1000 gives 5000.
 */
package com.syrino.android.app.time

object Duration {
    @JvmStatic
    fun secondsToMilliseconds(seconds: Long): Long = seconds * 1000
}
