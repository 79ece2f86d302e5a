package com.syrino.android.presenters.utils

import com.syrino.android.app.callbacks.MNAction

object RxUtil {
    /** An action that does nothing, for callers that must pass one. */
    @JvmStatic
    fun getEmptyAction(): MNAction = MNAction { }
}
