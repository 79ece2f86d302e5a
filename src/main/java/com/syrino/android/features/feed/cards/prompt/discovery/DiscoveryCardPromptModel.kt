package com.syrino.android.features.feed.cards.prompt.discovery

import com.syrino.android.features.feed.cards.FeedHost

/** A discovery prompt card's model: the feed it sits in. */
open class DiscoveryCardPromptModel(val feedHost: FeedHost)
