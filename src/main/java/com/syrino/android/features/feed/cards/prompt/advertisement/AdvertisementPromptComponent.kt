package com.syrino.android.features.feed.cards.prompt.advertisement

import com.syrino.android.features.feed.cards.FeedHost

/** An advertisement prompt card in a feed. */
class AdvertisementPromptComponent(val model: Model) {
    class Model(val feedHost: FeedHost)
}
