package com.syrino.android.features.feed.cards.prompt.discovery

/** A discovery prompt card in a feed, with a sideways list of suggestions. */
class DiscoveryCardPromptComponent(val model: DiscoveryCardPromptModel)
