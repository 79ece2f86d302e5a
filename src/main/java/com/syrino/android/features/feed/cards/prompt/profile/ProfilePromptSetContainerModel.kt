package com.syrino.android.features.feed.cards.prompt.profile

import com.syrino.android.features.feed.cards.FeedHost

/** A set of profile prompts in a feed, shown side by side. */
class ProfilePromptSetContainerModel(val feedHost: FeedHost) {
    /** The prompts the set shows, in order. */
    val prompts = mutableListOf<com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard>()

    /** Takes the prompt out of the set, which then shows the others. */
    fun dynamicRemovePrompt(card: com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard) {
        prompts.remove(card)
    }
}
