package com.syrino.android.features.content.composer.adapters

import com.syrino.android.app.network.CommandError

/** The members offered while typing a mention. */
class MentionMemberAdapter {
    var isLoading: Boolean = false
        private set
    var lastError: CommandError? = null
        private set

    /** The member query failed: nothing is loading any more and the list keeps what it had. */
    fun onFetchFail(error: CommandError) {
        isLoading = false
        lastError = error
    }
}
