package com.syrino.android.features.reactions.data

import java.io.Serializable

/**
 * The reactions of one base emoji on a piece of content: the skin-tone variants used with how many
 * times each ([emojis]), and their total [count].
 */
data class EmojiReactionData(
    val baseEmoji: String,
    val emojis: Map<String, Int>,
    val count: Int
) : Serializable
