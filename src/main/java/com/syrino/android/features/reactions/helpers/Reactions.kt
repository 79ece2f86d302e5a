package com.syrino.android.features.reactions.helpers

import com.syrino.android.features.reactions.data.EmojiReactionData

/**
 * Returns a new list and leaves the input untouched. onUpdate fires when a reaction is added or
 * incremented, onDelete when one is removed or decremented, and neither when nothing changes.
 */
fun processReactionUpdate(
    reactions: List<EmojiReactionData>,
    baseEmoji: String,
    emoji: String,
    currentUserReacted: Boolean,
    onUpdate: () -> Unit = {},
    onDelete: () -> Unit = {},
): List<EmojiReactionData> {
    // Only the first match decides the branch, but every branch below acts on all entries with
    // this baseEmoji.
    val existingReaction: EmojiReactionData? = reactions.find {
        it.baseEmoji == baseEmoji
    }

    // Determine if this reaction was last by the current user and if there is only one emoji reacted
    val shouldRemove: Boolean =
        currentUserReacted && existingReaction != null && existingReaction.count == 1

    // Determine if the current user reacted and there is more than one emoji reacted
    val shouldDecrement: Boolean =
        currentUserReacted && existingReaction != null && existingReaction.count > 1

    // Determine if the current user has not reacted yet and the reaction already exists
    val shouldIncrement: Boolean =
        !currentUserReacted && existingReaction != null && existingReaction.count > 0

    // A missing reaction is appended with count 1 whatever currentUserReacted says.
    return if (existingReaction == null) {
        // Create a new data object if the original reaction did not exist
        val updatedReactions = reactions + EmojiReactionData(
            baseEmoji = baseEmoji,
            emojis = mapOf(emoji to 1),
            count = 1,
        )
        onUpdate.invoke()
        updatedReactions
    } else {
        // An existing reaction with a count of zero or less returns the list unchanged and fires
        // no callback.
        when {
            shouldRemove -> {
                // Remove the reaction
                val updatedReactions = reactions.filterNot { it.baseEmoji == baseEmoji }
                onDelete.invoke()
                updatedReactions
            }
            shouldDecrement -> {
                // Decrement the count of the emoji (removing it from the set of emojis when it was
                // the last one) and decrement the total count
                val updatedReactions = reactions.map { data ->
                    if (data.baseEmoji == baseEmoji) {
                        val updatedCount = data.count-1
                        // Example: emojis {👍🏽=2, 👍=1}, count 3, emoji 👍 gives {👍🏽=2}, count 2. If
                        // emoji is not a key, only the total drops.
                        val updatedEmojis = if (data.emojis[emoji] == 1) {
                            data.emojis.filterKeys { it != emoji }
                        } else {
                            data.emojis.map { (key, value) ->
                                if (key == emoji) key to value - 1 else key to value
                            }.toMap()
                        }

                        data.copy(
                            emojis = updatedEmojis,
                            count = updatedCount,
                        )
                    } else {
                        data
                    }
                }

                onDelete.invoke()
                updatedReactions
            }
            shouldIncrement -> {
                // Update the relevant reaction by adding this emoji to either the set of emojis
                // present or incrementing the count (of the emoji) if already present
                val updatedReactions = reactions.map { data ->
                    if (data.baseEmoji == baseEmoji) {
                        // A fresh copy, so the existing data's map is not modified.
                        val updatedEmojis = data.emojis.toMutableMap()
                        val emojiCount = updatedEmojis[emoji]
                        updatedEmojis[emoji] = if (emojiCount != null) {
                            emojiCount + 1
                        } else {
                            1
                        }

                        data.copy(
                            emojis = updatedEmojis,
                            count = data.count + 1,
                        )
                    } else {
                        data
                    }
                }

                onUpdate.invoke()
                updatedReactions
            }
            else -> reactions
        }
    }
}
