package com.syrino.android.features.feed.cards.prompt.profile

import android.content.Context
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.syrino.android.features.feed.cards.FeedHost
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard

/** A set of profile prompts in a feed, shown side by side. */
class ProfilePromptSetContainerModel(var feedHost: FeedHost) {
    /** The prompts the set shows, in order. */
    val prompts = mutableListOf<com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard>()

    private val views = mutableMapOf<Any, View>()

    /** Takes the prompt out of the set, which then shows the others. */
    fun dynamicRemovePrompt(card: com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard) {
        prompts.remove(card)
        views.remove(card)?.visibility = View.GONE
    }

    /** Adds the small prompts the member has yet to answer; the set keeps them until each is left. */
    fun addUnanswered(vararg cards: SmallIndividualPromptCard) = apply {
        cards.filterNot { it.isAnswered }.forEach { it.promptSet = this; prompts.add(it) }
    }

    /** The set in the feed: its prompts side by side. */
    fun createView(context: Context): View = HorizontalScrollView(context).apply {
        addView(LinearLayout(context).apply {
            prompts.filterIsInstance<SmallIndividualPromptCard>().forEach { card -> addView(card.createView(context).also { views[card] = it }) }
        })
    }
}
