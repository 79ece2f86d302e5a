package com.syrino.android.features.feed.cards.prompt.profile.base

import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString

/**
 * One profile prompt of a prompt set in the feed: what it asks the member to fill in, and the
 * transition it plays once the member has done it.
 */
abstract class IndividualProfilePromptCard(val prompt: Prompt) {
    /** What the prompt asks for; itemTypeText names the kind of item it adds (a photo, a bio...). */
    class Prompt(val itemTypeText: MNString)

    /** The card is between its prompt and its complete state, playing the transition. */
    var isTransitionState: Boolean = false

    /** Given the action that ends the transition, decides when it runs; none runs it after a second. */
    var transitionAction: MNConsumer<MNAction>? = null

    /** Moves on to the next prompt of the set. */
    abstract fun onNextClick()

    companion object {
        /** Prompt cards take the screen's width, whatever their parent offers. */
        @JvmStatic
        fun getWidthMeasureSpec(view: View): Int =
            View.MeasureSpec.makeMeasureSpec(view.resources.displayMetrics.widthPixels, View.MeasureSpec.EXACTLY)
    }

    /** Opens the screen where the member fills in what the prompt asks; a text given there becomes the member's. */
    fun launchPromptFragment(fragment: com.syrino.android.ui.fragments.MBFragment) =
        fragment.apply { (this as? com.syrino.android.features.profile.screens.PromptTextFragment)?.setSaveOnServer(true) }.show()
}
