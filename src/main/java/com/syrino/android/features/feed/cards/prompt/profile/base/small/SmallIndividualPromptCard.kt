package com.syrino.android.features.feed.cards.prompt.profile.base.small

import android.content.Context
import android.view.View
import android.widget.TextView
import app.tasks.DispatchingAction
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView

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

    /** Whether the member has given what the prompt asks. */
    abstract val isAnswered: Boolean

    /** Opens the screen where the member answers the prompt. */
    abstract fun onPromptClick()

    /** The card in its set: the prompt, which opens its screen, or once answered, its complete state. */
    fun createView(context: Context): View =
        if (!isAnswered) TextView(context).apply { text = prompt.itemTypeText.get(context); setOnClickListener { onPromptClick() } }
        else SmallCompletePromptView(context).also { DispatchingAction(this, it, 20).run() }
}
