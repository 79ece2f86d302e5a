package com.syrino.android.ui.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** An information screen made of components, which can run an action a while after it shows. */
abstract class BaseInfoFragment : FullComponentFragment() {
    /** Runs [action] after [delayMillis] unless the screen has gone by then. */
    fun runWithDelay(delayMillis: Long, action: MNAction) {
        view?.postDelayed({ if (isAdded) action.run() }, delayMillis)
    }
}
