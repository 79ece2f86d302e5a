package com.syrino.android.features.live.views.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syrino.android.R

/** What the broadcast screen shows while it connects: mode 0 nothing, 1 the connecting text. */
class LiveBroadcastLoadingView(context: Context) : TextView(context) {
    var loadingMode: Int = 0
        private set

    init {
        setText(R.string.live_broadcast_loading)
        visibility = View.GONE
    }

    fun setLoadingMode(mode: Int) {
        loadingMode = mode
        visibility = if (mode == 1) View.VISIBLE else View.GONE
    }
}
