package com.syrino.android.features.feed.cards.prompt.profile.introduction

import app.actions2.ActionRouter
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard

/** The small prompt asking the member to introduce themselves; tapping it opens the introduction screen. */
class SmallIntroPromptCard : SmallIndividualPromptCard(Prompt(MNString.fromStringRes(R.string.profile_introduction))) {
    override fun onPromptClick() = ActionRouter(this, 22).run()

    /** The next prompt of the set takes this one's place. */
    override fun onNextClick() = ActionRouter(this, 6).run()

    override fun onCompleteClick() = onNextClick()

    override val isAnswered: Boolean get() = User.current().introductionText.isNotBlank()
}
