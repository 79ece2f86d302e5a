package com.syrino.android.features.hashtags.adapters

import com.syrino.android.features.hashtags.usecases.GetHashtagsUseCaseImpl

/** The hashtags suggested for what is typed in the composer. */
class HashtagAdapter(private val getHashtags: GetHashtagsUseCaseImpl) {
    var items: List<String> = emptyList()
        private set

    fun search(spaceId: Long, query: String) {
        items = getHashtags(spaceId, query)
    }

    /** The last fetch's error; the suggestions are cleared. */
    var fetchError: com.syrino.android.app.network.CommandError? = null
        private set

    fun onFetchFail(error: com.syrino.android.app.network.CommandError) {
        items = emptyList()
        fetchError = error
    }
}
