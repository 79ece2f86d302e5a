package com.syrino.android.features.feed.cards.prompt.profile.segment

import app.ui.callbacks.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard

/**
 * A large prompt card of a member segment: once done, it suggests the segment's members, whose
 * first page is loaded before the transition ends.
 */
class LargeSegmentPromptCard(
    prompt: Prompt,
    completeTitle: MNString,
    completeSubtitle: MNString,
    segmentMembers: MemberPresence
) : LargeIndividualPromptCard(prompt, completeTitle, completeSubtitle) {
    init {
        completeSuggestedMembersModel = segmentMembers
        transitionAction = MNConsumer<MNAction>(ActionDispatcher(this, 4)::accept)
    }

    override fun onTransitionComplete() = clearTransitionState()

    override fun onNextClick() {
        isTransitionState = true
    }
}
