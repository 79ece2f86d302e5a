package com.syrino.android.features.gamification.managers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback

/** The member's gift transactions, page by page; refresh starts over from the first page. */
class GiftTransactionsPageableModel {
    var loadedPages: Int = 0
        private set

    fun refresh(onComplete: MNAction) {
        loadedPages = 1
        MNCallback.safeInvoke(onComplete)
    }
}
