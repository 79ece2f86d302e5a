package com.syrino.android.features.feed.cards.prompt.profile

import com.syrino.android.features.feed.cards.FeedHost

/** A set of profile prompts in a feed, shown side by side. */
class ProfilePromptSetContainerModel(val feedHost: FeedHost)
