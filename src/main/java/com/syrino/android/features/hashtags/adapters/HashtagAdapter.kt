package com.syrino.android.features.hashtags.adapters

import com.syrino.android.features.hashtags.usecases.GetHashtagsUseCaseImpl

/** The hashtags suggested for what is typed in the composer. */
class HashtagAdapter(private val getHashtags: GetHashtagsUseCaseImpl) {
    var items: List<String> = emptyList()
        private set

    fun search(spaceId: Long, query: String) {
        items = getHashtags(spaceId, query)
    }
}
