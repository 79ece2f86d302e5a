package com.syrino.android.features.feed.cards.prompt.profile.introduction

import app.actions2.ActionRouter
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard

/** The large prompt asking the member to introduce themselves; tapping it opens the introduction screen. */
class LargeIntroPromptCard : LargeIndividualPromptCard(
    Prompt(MNString.fromStringRes(R.string.profile_introduction)),
    MNString.fromStringRes(R.string.profile_introduction),
    MNString.fromString(null)
) {
    fun onPromptClick() = ActionRouter(this, 21).run()

    override fun onNextClick() = clearTransitionState()

    override fun onTransitionComplete() = clearTransitionState()
}
