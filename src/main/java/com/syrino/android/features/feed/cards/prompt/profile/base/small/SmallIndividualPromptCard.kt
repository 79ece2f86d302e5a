package com.syrino.android.features.feed.cards.prompt.profile.base.small

import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard

/** A small prompt card: once complete, its checked circle leads on to what the member did. */
abstract class SmallIndividualPromptCard(prompt: Prompt) : IndividualProfilePromptCard(prompt) {
    /** The complete animation has ended. */
    abstract fun onCompleteClick()

    /** The set of prompts the card is shown in. */
    lateinit var promptSet: com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerModel

    /** Sets whether the card plays its transition; its pending end is dropped. */
    fun clearTransitionState(isTransitionState: Boolean) {
        this.isTransitionState = isTransitionState
        transitionAction = null
    }
}
