package com.syrino.android.features.hashtags.models

import com.syrino.android.app.models.spaces.api.OwnableSpace

/** The hashtags tab of a space. */
class HashtabModel(val space: OwnableSpace) {
    /** The space's highlighted hashtags, the most used first. */
    var highlightedHashtags: List<String> = emptyList()

    /** Makes the model of [space] with its first page of highlighted hashtags. */
    class Factory(val space: OwnableSpace, val getHighlightedHashtagsUseCase: com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCase) {
        fun create(): HashtabModel = HashtabModel(space).also { it.highlightedHashtags = getHighlightedHashtagsUseCase(space.id, 1, 20) }
    }
}
