package com.syrino.android.legacy

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.ui.callbacks.ActionDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.fragments.MBFragment

/**
 * Hands [handler] the extras of each broadcast named [broadcastName] the app sends while
 * [fragment] is started.
 */
class BroadcastObserver(
    val fragment: MBFragment,
    val broadcastName: String,
    val handler: MNConsumer<Bundle>
) {
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            ActionDispatcher(this@BroadcastObserver, 10).accept(intent.extras ?: Bundle())
        }
    }

    init {
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> fragment.requireContext().registerReceiver(receiver, IntentFilter(broadcastName), Context.RECEIVER_NOT_EXPORTED)
                Lifecycle.Event.ON_STOP -> fragment.requireContext().unregisterReceiver(receiver)
                else -> {}
            }
        })
    }
}
