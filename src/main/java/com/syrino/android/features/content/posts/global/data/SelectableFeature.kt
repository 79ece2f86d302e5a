package com.syrino.android.features.content.posts.global.data

import androidx.annotation.StringRes
import com.syrino.android.R

/** What the member can create in a space from the global creation screen. */
enum class SelectableFeature(@StringRes val title: Int) {
    QUICK_POST(R.string.creation_quick_post),
    QUESTION(R.string.creation_question),
    ARTICLE(R.string.action_article),
    MULTIPLE_CHOICE_POLL(R.string.creation_multiple_choice_poll),
    HOT_COLD_POLL(R.string.creation_hot_cold_poll),
    PERCENTAGE_POLL(R.string.creation_percentage_poll),
    EVENT(R.string.creation_event),
    CHAT(R.string.creation_chat),
    LIVE(R.string.creation_live),
}
