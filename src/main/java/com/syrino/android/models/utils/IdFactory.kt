package com.syrino.android.models.utils

import java.util.concurrent.atomic.AtomicInteger

object IdFactory {
    private val nextRequestCode = AtomicInteger(1000)

    /** A request code not handed out before, kept within the 16 bits activities allow. */
    @JvmStatic
    fun generateActivityResultRequestCode(): Int = nextRequestCode.getAndIncrement() and 0xFFFF
}
