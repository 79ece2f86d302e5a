package com.syrino.android.features.feed.components

import com.syrino.android.features.reactions.data.EmojiReactionData

/** The reactions of one emoji on a post. */
typealias Reaction = EmojiReactionData

/** The emoji reacted with; a failure when the reaction has none. */
fun Reaction.toEmoji(): Result<String> =
    if (baseEmoji.isEmpty()) Result.failure(IllegalStateException("The reaction has no emoji")) else Result.success(baseEmoji)
