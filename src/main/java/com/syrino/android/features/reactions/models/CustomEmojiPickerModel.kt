package com.syrino.android.features.reactions.models

import androidx.emoji2.emojipicker.RecentEmojiProvider

/** The emoji picker's state: where the emojis picked lately are kept. */
class CustomEmojiPickerModel(val recentEmojiProvider: RecentEmojiProvider)
