package com.syrino.android.legacy

import android.content.Intent
import android.os.Bundle
import com.syrino.android.contexts.MBApplication

/** Broadcasts the app sends to its own receivers. */
object BroadcastUtil {
    @JvmStatic
    fun sendLocalBroadcast(action: String, extras: Bundle) {
        val context = MBApplication.context
        context.sendBroadcast(Intent(action).putExtras(extras).setPackage(context.packageName))
    }
}
