package com.syrino.android.features.feed.cards.prompt.profile.base.large

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard

/** A large prompt card: a transition, then its complete state with a title and subtitle. */
abstract class LargeIndividualPromptCard(
    prompt: Prompt,
    val completeTitle: MNString,
    open val completeSubtitle: MNString
) : IndividualProfilePromptCard(prompt) {
    /** The transition's animation has ended; the card shows its complete state. */
    abstract fun onTransitionComplete()

    /** Members suggested to the member once complete; an empty source shows a button instead. */
    var completeSuggestedMembersModel: MemberPresence? = null
    var completeSecondaryAction: ActionWithTitle? = null

    /** Leaves the transition: the card is no longer playing it, and its pending end is dropped. */
    fun clearTransitionState() {
        isTransitionState = false
        transitionAction = null
    }
}
